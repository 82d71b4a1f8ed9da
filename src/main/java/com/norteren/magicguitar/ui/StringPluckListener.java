package com.norteren.magicguitar.ui;

import android.util.Log;

import com.norteren.magicguitar.view.StringListener;

/**
 * Listener for user plucking guitar strings.
 */
final class StringPluckListener implements StringListener {
	
	/**
	 * Creates and returns an instance of this object.
	 */
	StringPluckListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * Collapses the side menu.
	 */
	@Override
	public final void onTouchStart() {
		activity.toggleMenu(false);
	}

	/**
	 * Maps a string and fret to a note number in the 16-60 range LoadDataTask loads.
	 */
	@Override
	public final void onStringPlayed(int stringId, int fretId) {
		
		// Any stringId outside 0-5 leaves soundId at 0.
		int soundId = 0;
		
		switch (stringId) {
		case 0:
			// String 0 has the highest base; for example fret 20 gives 20 + 40 = 60.
			soundId = fretId + 40;
			break;
		case 1:
			soundId = fretId + 35;
			break;
		case 2:
			soundId = fretId + 31;
			break;
		case 3:
			soundId = fretId + 26;
			break;
		case 4:
			soundId = fretId + 21;
			break;
		case 5:
			// String 5 has the lowest base; fret 0 gives 16, the lowest loaded key.
			soundId = fretId + 16;
			break;
		}

		//play the sound
		activity.soundPlayer.playNote(soundId);
		
		//log the played string and vibrate
		Log.i("GuitarHeroActivity", "拨了第" + stringId + "根弦");
		Log.i("GuitarHeroActivity", "发声" + soundId);
		// Vibration follows every pluck, whatever the note.
		activity.vibrateFeedback();
	}


	final GuitarHeroActivity activity;
}
