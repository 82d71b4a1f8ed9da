/*
 * Holds the app-wide constants: a preferences name and the four flag keys, the song list, the
 * chord roots and their chord rows, eight guitar tones each paired by index with 45 sample
 * resources for notes 16 to 60, and the selection caps and timings. The listeners read it
 * directly: ChordRootItemClickListener indexes chordLists by the tapped root's position, and
 * ChordItemClickListener compares the selected-chord count with maxChords.
 */
package com.norteren.magicguitar.config;

import com.norteren.magicguitar.R;

/**
 * Fixed names, keys, lists and timings shared by the screens, views and loaders.
 */
public final class Constants {

	public static final String PREFS_NAME = "guitar_settings";

	// LoadingActivity reads the four flags under these keys and GuitarHeroActivity.onStop writes
	// them back under the same ones.
	public static final String SHAKE_KEY = "shake";
	/**
	 * Each of the four keys is a distinct string, so no two saved flags share a slot.
	 */
	public static final String MULTI_TOUCH_KEY = "multi_touch";
	public static final String PIN_KEY = "pin";
	public static final String SCORE_KEY = "score";

	/** Songs of the game mode; each name is also the asset "<name>.mid" and its bought flag. */
	public static final String[] SONG_NAMES = { "Twinkle Twinkle", "Ode to Joy", "Frere Jacques" };

	/** Chord roots, and the chords of each root at the same index; pin.xml holds every chord. */
	public static final String[] HEXIAN_NAMES = { "C", "D", "E", "F", "G", "A", "B" };
	/**
	 * Row i holds the three chords of root HEXIAN_NAMES[i] (the plain chord, the m minor and the 7
	 * seventh); ChordRootItemClickListener uses the tapped root's position directly as the row
	 * index.
	 */
	public static final String[][] chordLists = {
			{ "C", "Cm", "C7" }, { "D", "Dm", "D7" }, { "E", "Em", "E7" }, { "F", "Fm", "F7" },
			{ "G", "Gm", "G7" }, { "A", "Am", "A7" }, { "B", "Bm", "B7" } };

	/** Guitar tones; tone i plays the samples of tuning<i>Sounds. */
	public static final String[] presetNames = { "民谣吉他", "古典吉他", "尼龙弦吉他", "电吉他",
			"爵士吉他", "钢弦吉他", "十二弦吉他", "失真吉他" };

	/** Samples for notes 16..60, one per note, in note order. */
	public static final int[] tuning0Sounds = {
			R.raw.g0_16, R.raw.g0_17, R.raw.g0_18, R.raw.g0_19, R.raw.g0_20, R.raw.g0_21, R.raw.g0_22, R.raw.g0_23, R.raw.g0_24,
			R.raw.g0_25, R.raw.g0_26, R.raw.g0_27, R.raw.g0_28, R.raw.g0_29, R.raw.g0_30, R.raw.g0_31, R.raw.g0_32, R.raw.g0_33,
			R.raw.g0_34, R.raw.g0_35, R.raw.g0_36, R.raw.g0_37, R.raw.g0_38, R.raw.g0_39, R.raw.g0_40, R.raw.g0_41, R.raw.g0_42,
			R.raw.g0_43, R.raw.g0_44, R.raw.g0_45, R.raw.g0_46, R.raw.g0_47, R.raw.g0_48, R.raw.g0_49, R.raw.g0_50, R.raw.g0_51,
			R.raw.g0_52, R.raw.g0_53, R.raw.g0_54, R.raw.g0_55, R.raw.g0_56, R.raw.g0_57, R.raw.g0_58, R.raw.g0_59, R.raw.g0_60 };
	/**
	 * Note n sits at index n - 16 in every tuning array, so note 40 is index 24; this array serves
	 * presetNames[1], the classical guitar.
	 */
	public static final int[] tuning1Sounds = {
			R.raw.g1_16, R.raw.g1_17, R.raw.g1_18, R.raw.g1_19, R.raw.g1_20, R.raw.g1_21, R.raw.g1_22, R.raw.g1_23, R.raw.g1_24,
			R.raw.g1_25, R.raw.g1_26, R.raw.g1_27, R.raw.g1_28, R.raw.g1_29, R.raw.g1_30, R.raw.g1_31, R.raw.g1_32, R.raw.g1_33,
			R.raw.g1_34, R.raw.g1_35, R.raw.g1_36, R.raw.g1_37, R.raw.g1_38, R.raw.g1_39, R.raw.g1_40, R.raw.g1_41, R.raw.g1_42,
			R.raw.g1_43, R.raw.g1_44, R.raw.g1_45, R.raw.g1_46, R.raw.g1_47, R.raw.g1_48, R.raw.g1_49, R.raw.g1_50, R.raw.g1_51,
			R.raw.g1_52, R.raw.g1_53, R.raw.g1_54, R.raw.g1_55, R.raw.g1_56, R.raw.g1_57, R.raw.g1_58, R.raw.g1_59, R.raw.g1_60 };
	/**
	 * Samples of presetNames[2], the nylon-string guitar, in the same 45-entry note order.
	 */
	public static final int[] tuning2Sounds = {
			R.raw.g2_16, R.raw.g2_17, R.raw.g2_18, R.raw.g2_19, R.raw.g2_20, R.raw.g2_21, R.raw.g2_22, R.raw.g2_23, R.raw.g2_24,
			R.raw.g2_25, R.raw.g2_26, R.raw.g2_27, R.raw.g2_28, R.raw.g2_29, R.raw.g2_30, R.raw.g2_31, R.raw.g2_32, R.raw.g2_33,
			R.raw.g2_34, R.raw.g2_35, R.raw.g2_36, R.raw.g2_37, R.raw.g2_38, R.raw.g2_39, R.raw.g2_40, R.raw.g2_41, R.raw.g2_42,
			R.raw.g2_43, R.raw.g2_44, R.raw.g2_45, R.raw.g2_46, R.raw.g2_47, R.raw.g2_48, R.raw.g2_49, R.raw.g2_50, R.raw.g2_51,
			R.raw.g2_52, R.raw.g2_53, R.raw.g2_54, R.raw.g2_55, R.raw.g2_56, R.raw.g2_57, R.raw.g2_58, R.raw.g2_59, R.raw.g2_60 };
	/**
	 * Samples of presetNames[3], the electric guitar; note 60 is its last entry, index 44.
	 */
	public static final int[] tuning3Sounds = {
			R.raw.g3_16, R.raw.g3_17, R.raw.g3_18, R.raw.g3_19, R.raw.g3_20, R.raw.g3_21, R.raw.g3_22, R.raw.g3_23, R.raw.g3_24,
			R.raw.g3_25, R.raw.g3_26, R.raw.g3_27, R.raw.g3_28, R.raw.g3_29, R.raw.g3_30, R.raw.g3_31, R.raw.g3_32, R.raw.g3_33,
			R.raw.g3_34, R.raw.g3_35, R.raw.g3_36, R.raw.g3_37, R.raw.g3_38, R.raw.g3_39, R.raw.g3_40, R.raw.g3_41, R.raw.g3_42,
			R.raw.g3_43, R.raw.g3_44, R.raw.g3_45, R.raw.g3_46, R.raw.g3_47, R.raw.g3_48, R.raw.g3_49, R.raw.g3_50, R.raw.g3_51,
			R.raw.g3_52, R.raw.g3_53, R.raw.g3_54, R.raw.g3_55, R.raw.g3_56, R.raw.g3_57, R.raw.g3_58, R.raw.g3_59, R.raw.g3_60 };
	/**
	 * Samples of presetNames[4], the jazz guitar.
	 */
	public static final int[] tuning4Sounds = {
			R.raw.g4_16, R.raw.g4_17, R.raw.g4_18, R.raw.g4_19, R.raw.g4_20, R.raw.g4_21, R.raw.g4_22, R.raw.g4_23, R.raw.g4_24,
			R.raw.g4_25, R.raw.g4_26, R.raw.g4_27, R.raw.g4_28, R.raw.g4_29, R.raw.g4_30, R.raw.g4_31, R.raw.g4_32, R.raw.g4_33,
			R.raw.g4_34, R.raw.g4_35, R.raw.g4_36, R.raw.g4_37, R.raw.g4_38, R.raw.g4_39, R.raw.g4_40, R.raw.g4_41, R.raw.g4_42,
			R.raw.g4_43, R.raw.g4_44, R.raw.g4_45, R.raw.g4_46, R.raw.g4_47, R.raw.g4_48, R.raw.g4_49, R.raw.g4_50, R.raw.g4_51,
			R.raw.g4_52, R.raw.g4_53, R.raw.g4_54, R.raw.g4_55, R.raw.g4_56, R.raw.g4_57, R.raw.g4_58, R.raw.g4_59, R.raw.g4_60 };
	/**
	 * Samples of presetNames[5], the steel-string guitar.
	 */
	public static final int[] tuning5Sounds = {
			R.raw.g5_16, R.raw.g5_17, R.raw.g5_18, R.raw.g5_19, R.raw.g5_20, R.raw.g5_21, R.raw.g5_22, R.raw.g5_23, R.raw.g5_24,
			R.raw.g5_25, R.raw.g5_26, R.raw.g5_27, R.raw.g5_28, R.raw.g5_29, R.raw.g5_30, R.raw.g5_31, R.raw.g5_32, R.raw.g5_33,
			R.raw.g5_34, R.raw.g5_35, R.raw.g5_36, R.raw.g5_37, R.raw.g5_38, R.raw.g5_39, R.raw.g5_40, R.raw.g5_41, R.raw.g5_42,
			R.raw.g5_43, R.raw.g5_44, R.raw.g5_45, R.raw.g5_46, R.raw.g5_47, R.raw.g5_48, R.raw.g5_49, R.raw.g5_50, R.raw.g5_51,
			R.raw.g5_52, R.raw.g5_53, R.raw.g5_54, R.raw.g5_55, R.raw.g5_56, R.raw.g5_57, R.raw.g5_58, R.raw.g5_59, R.raw.g5_60 };
	/**
	 * Samples of presetNames[6], the twelve-string guitar.
	 */
	public static final int[] tuning6Sounds = {
			R.raw.g6_16, R.raw.g6_17, R.raw.g6_18, R.raw.g6_19, R.raw.g6_20, R.raw.g6_21, R.raw.g6_22, R.raw.g6_23, R.raw.g6_24,
			R.raw.g6_25, R.raw.g6_26, R.raw.g6_27, R.raw.g6_28, R.raw.g6_29, R.raw.g6_30, R.raw.g6_31, R.raw.g6_32, R.raw.g6_33,
			R.raw.g6_34, R.raw.g6_35, R.raw.g6_36, R.raw.g6_37, R.raw.g6_38, R.raw.g6_39, R.raw.g6_40, R.raw.g6_41, R.raw.g6_42,
			R.raw.g6_43, R.raw.g6_44, R.raw.g6_45, R.raw.g6_46, R.raw.g6_47, R.raw.g6_48, R.raw.g6_49, R.raw.g6_50, R.raw.g6_51,
			R.raw.g6_52, R.raw.g6_53, R.raw.g6_54, R.raw.g6_55, R.raw.g6_56, R.raw.g6_57, R.raw.g6_58, R.raw.g6_59, R.raw.g6_60 };
	/**
	 * Samples of presetNames[7], the distortion guitar; this is the last of eight arrays, one for
	 * each tone name.
	 */
	public static final int[] tuning7Sounds = {
			R.raw.g7_16, R.raw.g7_17, R.raw.g7_18, R.raw.g7_19, R.raw.g7_20, R.raw.g7_21, R.raw.g7_22, R.raw.g7_23, R.raw.g7_24,
			R.raw.g7_25, R.raw.g7_26, R.raw.g7_27, R.raw.g7_28, R.raw.g7_29, R.raw.g7_30, R.raw.g7_31, R.raw.g7_32, R.raw.g7_33,
			R.raw.g7_34, R.raw.g7_35, R.raw.g7_36, R.raw.g7_37, R.raw.g7_38, R.raw.g7_39, R.raw.g7_40, R.raw.g7_41, R.raw.g7_42,
			R.raw.g7_43, R.raw.g7_44, R.raw.g7_45, R.raw.g7_46, R.raw.g7_47, R.raw.g7_48, R.raw.g7_49, R.raw.g7_50, R.raw.g7_51,
			R.raw.g7_52, R.raw.g7_53, R.raw.g7_54, R.raw.g7_55, R.raw.g7_56, R.raw.g7_57, R.raw.g7_58, R.raw.g7_59, R.raw.g7_60 };

	/** At most this many chords and strum patterns are chosen at once (one per label). */
	public static final int maxChords = 12;
	/**
	 * ChordItemClickListener reads maxChords: once selectedChords holds 12, it shows a toast and
	 * refuses the new pick, while a removal always goes through.
	 */
	public static final int maxSeries = 6;

	/** Length of one pattern beat, and the pause between two frames of a string animation. */
	public static final int beatMillis = 250;
	/**
	 * At 30 ms per frame, about 33 frames run each second, and about eight fit into one 250 ms
	 * beat.
	 */
	public static final int frameDelayMillis = 30;

	/** Velocity of each note a strum releases in the game. */
	public static final int STRUM_VELOCITY = 100;

	public static final int defaultMode = 0;
}
