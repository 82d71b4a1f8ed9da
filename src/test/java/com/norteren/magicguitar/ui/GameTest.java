/*
 * Tests game mode. gamePanel() launches the app and switches to the game panel, strum() taps
 * string 3 in the strum zone, and autoPlay() runs a bought song to its end at a faster play speed.
 * A song counts as bought when its name is true in the shared preferences, which each test writes
 * before launching. The tests cover scoring by strums, pinning in game mode, automatic play, one
 * note thread across repeated song picks, and buying a song.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** On the 800x480 game board string 3 lies at y 231 and the strum zone is right of x 576. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {

	static GuitarHeroActivity gamePanel() {
		GuitarHeroActivity a = App.start().get();
		a.findViewById(R.id.rl_menu_change_mode).performClick();
		// Row 2 of the mode list is the game panel; 1600 ms lets the panel fade in.
		DialogsTest.pick(a.modeListView, 2);
		App.idle(1600);
		return a;
	}

	static void strum(View board) {
		// y 235 is on string 3 (at 231), and x 700 is in the strum zone.
		App.touch(board, MotionEvent.ACTION_DOWN, 700, 235);
		App.touch(board, MotionEvent.ACTION_UP, 700, 235);
	}

	@Test
	public void aBoughtSongPlaysAndAStrumOnTheLitStringScores() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, 0).edit()
				.putBoolean(Constants.SONG_NAMES[0], true).commit();
		GuitarHeroActivity a = gamePanel();
		View board = a.findViewById(R.id.view_play);

		a.findViewById(R.id.btn_play).performClick();
		// With no song chosen, the play button only shows a toast.
		assertEquals("请先选择歌曲", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_select_music).performClick();
		// The four rows are the bought song, a spacer and the two unbought songs.
		assertEquals(4, a.songListView.getAdapter().getCount());
		DialogsTest.pick(a.songListView, 0);
		assertEquals("Twinkle Twinkle", ((TextView) a.findViewById(R.id.tv_midi_title)).getText().toString());
		// The song has 14 notes, so the bar's maximum is 14 and it starts at 0.
		assertEquals(14, a.progressBar.getMax());
		assertEquals(0, a.progressBar.getProgress());

		// the first note, C4, lights string 3 and waits for it
		App.waitFor(() -> (Boolean) App.get(a.playView, "awaitingPin"));
		strum(board);
		// The first strum only clears the wait on the lit note and does not score; the second
		// strum scores and takes progress to 1.
		App.waitFor(() -> !(Boolean) App.get(a.playView, "awaitingPin"));
		assertEquals(0, a.progressBar.getProgress());
		strum(board);
		App.idle(0);
		assertEquals(1, a.progressBar.getProgress());

		// the song goes on to its second note
		App.waitFor(() -> (Boolean) App.get(a.playView, "awaitingPin"));
		a.findViewById(R.id.btn_stop).performClick();
		App.idle(0);
		// Stopping reports the accuracy of 1 scored note out of 14: 100/14 is 7.14, shown as 7%.
		assertEquals("正确率为：7%", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withMultiTouchAStrumOverAColumnPinsItsFret() {
		GuitarHeroActivity a = gamePanel();
		Settings.multiTouchEnabled = true;
		Settings.pinEnabled = true;
		// fretOffset is set directly, in place of a slider touch.
		App.set(a.playView.getClass(), a.playView, "fretOffset", 5);
		View board = a.findViewById(R.id.view_play);

		// down across string 0 over column 2 at offset 5: fret 6, note 46
		App.touch(board, MotionEvent.ACTION_DOWN, 150, 10);
		App.touch(board, MotionEvent.ACTION_MOVE, 150, 80);
		assertTrue(App.sounds(a).wasResourcePlayed(R.raw.g0_46));
	}

	/** Picks the first song, lets its first note light up if asked, plays it automatically to its end. */
	static String autoPlay(boolean afterFirstNote) {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, 0).edit()
				.putBoolean(Constants.SONG_NAMES[0], true).commit();
		GuitarHeroActivity a = gamePanel();
		// four times the view's speed, so the 16 beats take about 4 s
		App.set(a.playView.getClass(), a.playView, "playSpeed", 0.25);
		a.findViewById(R.id.btn_select_music).performClick();
		DialogsTest.pick(a.songListView, 0);
		if (afterFirstNote) {
			App.waitFor(() -> (Boolean) App.get(a.playView, "awaitingPin"));
		}
		a.findViewById(R.id.btn_play).performClick();

		List<String> labels = new ArrayList<String>();
		// Every poll records the progress label, and polling ends at the first toast, which is the
		// end-of-song accuracy.
		App.waitFor(() -> {
			labels.add((String) App.get(a.progressBar, "label"));
			return ShadowToast.getTextOfLatestToast() != null;
		});
		for (String label : labels) {
			String[] parts = label.split("/");
			// Each label reads played/total, and played must never exceed total, which a note
			// counted twice would break.
			assertTrue(label, Integer.parseInt(parts[0]) <= Integer.parseInt(parts[1]));
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void automaticPlayCountsEachNoteOnceAndEndsAtFullScore() {
		// All 14 notes count, giving 100%.
		assertEquals("正确率为：100%", autoPlay(false));
	}

	@Test
	public void automaticPlayFromALitNoteCountsTheNotesAfterIt() {
		// the lit note sounds without a strum, so 13 of 14 count
		assertEquals("正确率为：92%", autoPlay(true));
	}

	@Test
	public void songsPickedOneAfterAnotherShareOneScoreMarkThread() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, 0).edit()
				.putBoolean(Constants.SONG_NAMES[0], true).putBoolean(Constants.SONG_NAMES[1], true).commit();
		GuitarHeroActivity a = gamePanel();
		// The same button is used twice to pick two different songs in turn.
		for (int row = 0; row < 2; row++) {
			a.findViewById(R.id.btn_select_music).performClick();
			DialogsTest.pick(a.songListView, row);
		}
		// Counts live threads named NoteUpdateThread whose play field is this view; picking a
		// second song must not leave a second one running.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.isAlive() && t.getClass().getSimpleName().equals("NoteUpdateThread")
						&& App.get(t, "play") == a.playView)
				.count());
	}

	@Test
	public void aSongIsBoughtForFiftyPoints() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, 0).edit()
				.putBoolean(Constants.SONG_NAMES[0], true).commit();
		GuitarHeroActivity a = gamePanel();
		// rows: the bought song, the spacer, then SONG_NAMES[1] and SONG_NAMES[2]
		a.findViewById(R.id.btn_select_music).performClick();
		// Row 2 is SONG_NAMES[1]; with 0 points the dialog says there are not enough, and the
		// negative button declines.
		DialogsTest.pick(a.songListView, 2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前有0点，点数不够，是否获取点数？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		com.tapjoy.h.setBalance(60);
		a.findViewById(R.id.btn_select_music).performClick();
		// Row 3 is SONG_NAMES[2]; the dialog now reports 60 points, and the positive button buys.
		DialogsTest.pick(a.songListView, 3);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前有60点，是否购买？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle(0);

		// 60 less the 50-point price leaves 10.
		assertEquals("购买成功，当前剩余10点", ShadowToast.getTextOfLatestToast());
		String bought = Constants.SONG_NAMES[2];
		assertTrue(a.getSharedPreferences(Constants.PREFS_NAME, 0).getBoolean(bought, false));
		// The bought song moves from the unbought list to the end of the bought list.
		assertEquals(List.of(Constants.SONG_NAMES[0], bought), a.boughtSongs);
		assertEquals(List.of(Constants.SONG_NAMES[1]), a.unboughtSongs);
		// With two bought songs, row 1 is now the new purchase, and it shows the bought tip.
		assertEquals("已购买", ((TextView) a.songListView.getAdapter().getView(1, null, a.songListView)
				.findViewById(R.id.item_layout_tv_tip)).getText().toString());
	}
}
