package com.norteren.magicguitar.ui;

import android.view.View;

/**
 * Play button click listener - toggles playback.
 */
final class PlayClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	PlayClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		// Delegates entirely to the activity's play/pause toggle.
		activity.togglePlayback();
	}

	final GuitarHeroActivity activity;

}
