/*
 * Tests the activity's dialogs and labels: the mode dialog switching panels, the tone dialog
 * loading samples, the chord dialog with its selection limit and labels, chord fingering on a
 * strum, and pattern playback that needs a chord. pick() clicks a list row using a freshly built
 * row view, marked() reads a row's check icon, and chordPanel() launches the app and switches to
 * the chords panel first.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DialogsTest {

	/** Taps a row of the list as a user does, with the row's own view. */
	static void pick(ListView list, int position) {
		// The row's id is passed as its position, and idle(0) then runs whatever the click posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		App.idle(0);
	}

	static boolean marked(ListView list, int position) {
		// A fresh row view is built each time, so the check icon reflects the adapter's current
		// state.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.item_layout_iv)
				.getVisibility() == View.VISIBLE;
	}

	static GuitarHeroActivity chordPanel() {
		GuitarHeroActivity a = App.start().get();
		a.findViewById(R.id.rl_menu_change_mode).performClick();
		// Row 1 is the chords panel; 1600 ms of idle lets its fade finish.
		pick(a.modeListView, 1);
		App.idle(1600);
		return a;
	}

	@Test
	public void patternsParseIntoStringsAndBeats() {
		StringBuilder spans = new StringBuilder();
		// Each span prints as start/end. 3[2] gives 3/2, a bare 5 gives 5/1, (10)[4] groups two
		// digits and gives 10/4, x adds no span, and (654321) gives 654321/1.
		for (com.norteren.magicguitar.geometry.Span s : GuitarHeroActivity.parseSeries("3[2]5(10)[4]x(654321)")) {
			spans.append(s.getStart()).append('/').append(s.getEnd()).append(' ');
		}
		assertEquals("3/2 5/1 10/4 654321/1 ", spans.toString());
	}

	@Test
	public void pickingAModeFadesToItsPanel() {
		GuitarHeroActivity a = App.start().get();
		a.findViewById(R.id.rl_menu_change_mode).performClick();
		assertTrue(a.modeDialog.isShowing());

		// Row 2 is the game panel, so the strings panel is hidden and currentState becomes 2.
		pick(a.modeListView, 2);
		App.idle(1600);

		assertFalse(a.modeDialog.isShowing());
		assertEquals(View.GONE, a.findViewById(R.id.display_strings).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.display_play).getVisibility());
		assertEquals(2, a.currentState);
	}

	@Test
	public void pickingAToneLoadsItsSamplesAndMarksIt() {
		GuitarHeroActivity a = App.start().get();
		a.findViewById(R.id.rl_menu_change_tone).performClick();
		assertTrue(marked(a.toneListView, 0));

		pick(a.toneListView, 3);
		// Tone samples load in the background behind a progress dialog, so the test waits for both
		// the index and the dialog.
		App.waitFor(() -> a.currentToneIndex == 3 && !a.progressDialog.isShowing());

		assertFalse(a.toneDialog.isShowing());
		assertEquals(46, Settings.soundIds.size());
		assertTrue(marked(a.toneListView, 3));
		assertFalse(marked(a.toneListView, 0));
		// x 700 is in the strum zone and y 45 is on string 0, so the open string sounds from tone
		// 3's g3 samples rather than the g0 ones.
		App.touch(a.findViewById(R.id.view_strings), MotionEvent.ACTION_DOWN, 700, 45);
		assertTrue(App.sounds(a).wasResourcePlayed(R.raw.g3_40));
		assertFalse(App.sounds(a).wasResourcePlayed(R.raw.g0_40));
		// Note 15 plays the muted sample.
		a.soundPlayer.playNote(15);
		assertTrue(App.sounds(a).wasResourcePlayed(R.raw.muted));
	}

	@Test
	public void chordsAreChosenUpToTheLimitAndShownAsLabels() {
		GuitarHeroActivity a = chordPanel();
		// The menu key shows the chord menu; 800 ms lets it animate in.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		App.idle(800);
		assertTrue(a.findViewById(R.id.ll_menu_hexian).isShown());
		a.findViewById(R.id.rl_menu_select_hexian).performClick();
		assertTrue(a.hexianDialog.isShowing());

		pick(a.chordRootListView, 1);
		// After root 1 is picked, the chord list's first row reads D, so picking a root rebuilds
		// the chord rows.
		assertEquals("D", ((TextView) a.chordListView.getAdapter().getView(0, null, a.chordListView)
				.findViewById(R.id.item_layout_tv)).getText());
		// Four roots times three chords make 12 picks, which is the limit, so the 13th pick below
		// only shows the limit toast.
		for (int root = 0; root < 4; root++) {
			pick(a.chordRootListView, root);
			for (int chord = 0; chord < 3; chord++) {
				pick(a.chordListView, chord);
			}
		}
		assertTrue(marked(a.chordListView, 2));
		pick(a.chordRootListView, 4);
		pick(a.chordListView, 0);
		assertEquals("最多选12个和弦", ShadowToast.getTextOfLatestToast());
		assertEquals(12, Settings.selectedChords.size());
		pick(a.chordRootListView, 3);
		// Tapping a chosen chord again removes it, so the 12 drop to 11.
		pick(a.chordListView, 2);
		assertEquals(11, Settings.selectedChords.size());

		a.hexianLayout.findViewById(R.id.layout_tv_2).performClick();
		App.idle(400);
		assertFalse(a.hexianDialog.isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_hexian_selected).getVisibility());
		// Labels follow the order of picking. Label 2 is the second chord of root 0 (Cm). Once the
		// third chord of root 3 is dropped, the 11th label is Fm, and label 12 is hidden.
		assertEquals("Cm", ((TextView) a.findViewById(R.id.tv_hexian_2)).getText().toString());
		assertEquals("Fm", ((TextView) a.findViewById(R.id.tv_hexian_11)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.tv_hexian_12).getVisibility());

		a.findViewById(R.id.rl_menu_select_hexian).performClick();
		// layout_tv_1 clears the whole selection and hides the label row.
		a.hexianLayout.findViewById(R.id.layout_tv_1).performClick();
		App.idle(400);
		assertTrue(Settings.selectedChords.isEmpty());
		assertEquals(View.GONE, a.findViewById(R.id.ll_hexian_selected).getVisibility());
	}

	@Test
	public void aChordLabelLoadsItsFingeringAndAStrumSkipsItsMutedStrings() {
		GuitarHeroActivity a = chordPanel();
		a.findViewById(R.id.rl_menu_select_hexian).performClick();
		pick(a.chordRootListView, 1);
		pick(a.chordListView, 0);
		a.hexianLayout.findViewById(R.id.layout_tv_2).performClick();
		// Tapping the first label, D, loads its fingering into the chord view.
		a.findViewById(R.id.tv_hexian_1).performClick();
		View chord = a.findViewById(R.id.view_hexian);
		App.touch(chord, MotionEvent.ACTION_DOWN, 400, 1);
		// The move from y 1 to 479 crosses the whole view, so every string that is not muted
		// sounds.
		App.touch(chord, MotionEvent.ACTION_MOVE, 400, 479);

		// D from the highest string: 2 3 2 0 x x
		assertTrue(App.sounds(a).wasResourcePlayed(R.raw.g0_42));
		assertTrue(App.sounds(a).wasResourcePlayed(R.raw.g0_26));
		assertFalse(App.sounds(a).wasResourcePlayed(R.raw.g0_21));
		assertFalse(App.sounds(a).wasResourcePlayed(R.raw.g0_16));
	}

	@Test
	public void aChordLabelAndAPatternLabelPlayThePatternUntilTappedAgain() {
		GuitarHeroActivity a = chordPanel();
		a.findViewById(R.id.rl_menu_select_hexian).performClick();
		pick(a.chordListView, 0);
		a.hexianLayout.findViewById(R.id.layout_tv_2).performClick();
		a.findViewById(R.id.rl_menu_select_xvlie).performClick();
		assertTrue(a.seriesDialog.isShowing());
		// Row 0 is pattern P1, and layout_tv_series_2 confirms it as a label.
		pick(a.seriesListView, 0);
		a.seriesLayout.findViewById(R.id.layout_tv_series_2).performClick();
		App.idle(400);
		TextView pattern = (TextView) a.findViewById(R.id.tv_series_1);
		assertEquals("P1", pattern.getText().toString());

		pattern.performClick();
		// With no chord label active, the pattern only shows a toast asking for a chord.
		assertEquals("请选择一个和弦", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.tv_hexian_1).performClick();
		pattern.performClick();
		// pattern 5[2]321... on C: string 5 at fret 3 is note 24, string 3 open is note 31
		App.waitFor(() -> App.sounds(a).wasResourcePlayed(R.raw.g0_24)
				&& App.sounds(a).wasResourcePlayed(R.raw.g0_31));
		// While the pattern plays, the view holds one pending touch; tapping the label again stops
		// it, and the count returns to 0.
		assertEquals(1, App.get(a.hexianView, "pendingTouches"));

		pattern.performClick();
		App.waitFor(() -> (Integer) App.get(a.hexianView, "pendingTouches") == 0);
	}
}
