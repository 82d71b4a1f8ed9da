/*
 * Plays a three-note MIDI song through SongPlayer with playing disabled and checks through a
 * listener that playback stops at each note until that pitch is released, then reports its end.
 * The test thread sleeps while the listener is called, so the calls come from another thread;
 * hence the copy-on-write list, the volatile flag and the polling waits.
 */
package com.norteren.mobile.midilib.sequencer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.export.SongReaderTest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class SongPlayerTest {

	final List<Integer> heard = new CopyOnWriteArrayList<Integer>();
	volatile boolean ended;

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 250 times at 20 ms, about five seconds, then fails the test if the condition
		// still doesn't hold.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void playbackHoldsAtEachNoteUntilItIsReleasedThenEnds() throws Exception {
		// 120 bpm: C4, D4, E4 an eighth apart
		File song = SongReaderTest.midi(0, 480, new int[] { 0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20,
				0, 0x90, 60, 90, 120, 0x80, 60, 0, 120, 0x90, 62, 90, 120, 0x80, 62, 0, 120, 0x90, 64, 90,
				120, 0x80, 64, 0 });
		File bank = File.createTempFile("bank", ".dls");
		bank.deleteOnExit();
		SongPlayer player = new SongPlayer();
		player.setSoundBank(bank.getPath());
		player.addListener(new PlaybackListener() {
			public void onNoteOn(int pitch) {
				heard.add(pitch);
			}

			public void onPlaybackEnd() {
				ended = true;
			}
		});

		player.load(song.getPath());
		// each note at its own start
		Field notes = SongPlayer.class.getDeclaredField("noteEvents");
		notes.setAccessible(true);
		for (int i = 0; i < 3; i++) {
			assertEquals(i * 0.5, ((ScoreNote) ((List) notes.get(player)).get(i)).time, 1e-9);
		}
		assertEquals(3, player.prepare(200, 100));
		player.setPlayingEnabled(false);

		waitFor(() -> heard.size() == 1);
		// 600 ms is past the 0.5 s gap to the next note, yet only the first note has sounded.
		Thread.sleep(600);
		assertEquals(List.of(60), heard);

		// Releasing a pitch other than the held one lets nothing advance.
		player.releaseNote(62, 0, 100);
		Thread.sleep(300);
		assertEquals(List.of(60), heard);
		player.releaseNote(60, 0, 100);
		waitFor(() -> heard.size() == 2);
		player.releaseNote(62, 0, 100);
		waitFor(() -> heard.size() == 3);
		assertTrue(!ended);
		player.releaseNote(64, 0, 100);
		waitFor(() -> ended);
		assertEquals(List.of(60, 62, 64), heard);
	}
}
