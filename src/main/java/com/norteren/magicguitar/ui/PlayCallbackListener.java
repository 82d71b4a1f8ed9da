package com.norteren.magicguitar.ui;

import android.util.Log;

import com.norteren.magicguitar.view.PlayViewCallback;

/**
 * MIDI playback progress callback
 */
final class PlayCallbackListener implements PlayViewCallback {

	/**
	 * Creates and returns an instance of this listener.
	 */
	PlayCallbackListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * Collapses the side menu.
	 */
	@Override
	public final void onStop() {
		activity.toggleMenu(false);
	}
	
	/**
	 * Message code 3 matches UiMessageHandler's branch; precision travels boxed in obj and is
	 * shown as a percentage.
	 */
	@Override
	public final void onNoteDisplay(int precision) {
    	// View updates go through uiHandler so they run on the handler's thread.
    	activity.uiHandler.obtainMessage(3, precision).sendToTarget();
    	// Playback is reset with false, unlike the start button, which passes true.
    	activity.resetPlayback(false);
	}

	@Override
	public final void onProgress(int total, int played) {
		// ViewPlay passes the note total first; it goes in arg1 and played in arg2, which
		// UiMessageHandler code 1 uses as max and progress.
		activity.uiHandler.obtainMessage(1, total, played).sendToTarget();
	}
	
	@Override
	public final void onNoteState(int stringIndex, int fingeringIndex, boolean correctPrecision) {

		//derive the MIDI note ID from the MIDI string and fingering IDs
		int soundId = 0;
		switch (stringIndex) {
		// Same string offsets as StringPluckListener; for example string 2, fingering 3 gives 34.
		case 0: soundId = fingeringIndex + 40; break;
		case 1: soundId = fingeringIndex + 35; break;
		case 2: soundId = fingeringIndex + 31; break;
		case 3: soundId = fingeringIndex + 26; break;
		case 4: soundId = fingeringIndex + 21; break;
		case 5: soundId = fingeringIndex + 16; break;
		}
		
		//play if the MIDI was played accurately
		if (correctPrecision) { activity.soundPlayer.playNote(soundId); }
		
		//log the played string and vibrate
		Log.i("GuitarHeroActivity", "拨了第" + stringIndex + "根弦");
		Log.i("GuitarHeroActivity", "发声" + soundId);
		// Vibration runs even when correctPrecision is false and no sound plays.
		activity.vibrateFeedback();
	}

	@Override
	public final void onPause() {

		//hide the loading dialog
		activity.hideProgress();
		
		//notify UI thread that the file has loaded
		activity.midiLoaded = true;
		// midiLoaded is set before code 2 is posted, so the handler already sees the flag.
		activity.uiHandler.obtainMessage(2).sendToTarget();
	}
	
	final GuitarHeroActivity activity;
}
