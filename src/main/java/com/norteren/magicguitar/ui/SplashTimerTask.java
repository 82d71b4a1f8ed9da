package com.norteren.magicguitar.ui;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Starts the main application after a period of time.
 */
final class SplashTimerTask extends TimerTask {

	/**
	 * Creates and returns an instance of this object.
	 */
	SplashTimerTask(LoadingActivity act) {
		this.activity = act;
	}
	
	/**
	 * Opens the main screen and then closes the splash.
	 */
	@Override
	public final void run() {
       Intent mainIntent = new Intent(activity, GuitarHeroActivity.class);
       activity.startActivity(mainIntent);
       // finish() removes the splash so Back does not return to it.
       activity.finish();
	}

	final LoadingActivity activity;
}
