package com.norteren.mobile.midilib.midiplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sounds single notes from a loaded sound bank, each handed to its own SoundPlayThread.
 *
 * Stand-in for the renderer: sounding a note from the gm.dls bank is a native synthesizer's
 * work, so cPlayPreLoadedSound only logs the note it would sound. The rest is real.
 */
public final class MidiPlayer {

	private String soundBank;
	private final List<Thread> pending = new ArrayList<Thread>();

	MidiPlayer() {
	}

	public static MidiPlayer getInstance() {
		return PlayerHolder.INSTANCE;
	}

	/**
	 * Notes are sounded only while a bank is loaded; a missing file loads nothing.
	 */
	public final void load(String bank) {
		soundBank = (bank != null && new File(bank).isFile()) ? bank : null;
	}

	public final void reset() {
		stop();
	}

	/**
	 * Drops every note that has not sounded yet.
	 */
	public final synchronized void stop() {
		for (Thread t : pending) {
			t.interrupt();
		}
		pending.clear();
	}

	/**
	 * Waits until every note handed over so far has sounded.
	 */
	public final void flush() {
		List<Thread> threads;
		synchronized (this) {
			threads = new ArrayList<Thread>(pending);
			pending.clear();
		}
		for (Thread t : threads) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public final synchronized void playNote(int note, int velocity, int channel) {
		if (soundBank == null) {
			return;
		}
		for (Iterator<Thread> it = pending.iterator(); it.hasNext();) {
			if (!it.next().isAlive()) {
				it.remove();
			}
		}
		Thread t = new SoundPlayThread(this, note, velocity, channel);
		pending.add(t);
		t.start();
	}

	public final void printfSoundParams(int soundId) {
		System.out.println("MidiPlayer: note " + soundId + " from " + soundBank);
	}

	/**
	 * Maps a linear pan of 0..127, centred at 64, to -100 (left) .. 100 (right).
	 */
	public final int LinearPan2VbPan(int pan) {
		int p = Math.max(0, Math.min(127, pan));
		return Math.max(-100, (p - 64) * 100 / 63);
	}

	/**
	 * The renderer's entry point; this stand-in logs instead of sounding.
	 */
	public final void cPlayPreLoadedSound(int soundId, int volume, int vbPan, int pan) {
		System.out.println("MidiPlayer: would sound " + soundId + " at volume " + volume + ", pan " + vbPan);
	}
}
