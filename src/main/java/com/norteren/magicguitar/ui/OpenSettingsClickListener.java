package com.norteren.magicguitar.ui;

import android.content.Intent;
import android.view.View;

/**
 * "Settings" button click listener - opens the settings window
 */
final class OpenSettingsClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	OpenSettingsClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		// The side menu collapses before leaving, so it is not left open behind the new screen.
		activity.toggleMenu(false);
		Intent mainIntent = new Intent(activity, GuitarHeroSettings.class);
		activity.startActivity(mainIntent);
	}
	
	final GuitarHeroActivity activity;
}
