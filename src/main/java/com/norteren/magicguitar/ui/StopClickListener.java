package com.norteren.magicguitar.ui;

import android.view.View;

/**
 * Click listener for the "stop" button.
 */
final class StopClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener.
	 */
	StopClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		// Passes true, while the end-of-playback path in PlayCallbackListener passes false.
		activity.resetPlayback(true);
	}

	final GuitarHeroActivity activity;
}
