package com.norteren.magicguitar.config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared mutable state read by the adapters and the sound player.
 */
public final class Settings {

public static int value = 0;
	
	public static int screenWidth = 0;
	public static int screenCode = 0;
	

	
	public static int mode = 0;
	public static ArrayList boughtSongs = new ArrayList<>();
	public static ArrayList unlockedSongs = new ArrayList<>();
	public static int defaultMode = AnimationTiming.defaultMode;

	public static boolean soundEnabled;

	/**
	 * Keyed by note number; SoundPlayer reads keys 15 through 60.
	 */
	public static HashMap soundIds = new HashMap<>();
	public static double speed = 0.0;
	public static int selectedMode = 0;
	
	/**
	 * -1 matches no list position, so no row is highlighted.
	 */
	public static int selectedSong = -1;
	public static boolean freeModeEnabled;
	public static boolean chordModeEnabled;
	public static boolean gameModeEnabled;

}
