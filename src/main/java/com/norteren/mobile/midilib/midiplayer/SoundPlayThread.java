/*
 * Plays one preloaded sound on a separate thread: it logs the sound's parameters, then plays it
 * with the stored volume, passing the pan both converted by LinearPan2VbPan and unchanged.
 */
package com.norteren.mobile.midilib.midiplayer;

final class SoundPlayThread extends Thread {
	final MidiPlayer player;

	private final int soundId;

	private final int volume;
	private final int pan;

	SoundPlayThread(MidiPlayer player, int soundId, int volume, int pan) {
		this.player = player;
		this.soundId = soundId;
		this.volume = volume;
		this.pan = pan;
	}

	@Override
	public final void run() {
		player.printfSoundParams(soundId);
		player.cPlayPreLoadedSound(soundId, volume, player.LinearPan2VbPan(pan),
				pan);
	}
}
