package com.norteren.magicguitar.ui;

import android.content.Intent;
import android.view.View;

/**
 * "Help" button click listener - opens the help screen
 */
final class OpenHelpClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	OpenHelpClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		// The side menu collapses before leaving, so it is not left open behind the new screen.
		activity.toggleMenu(false);
		Intent mainIntent = new Intent(activity, HelpActivity.class);
		activity.startActivity(mainIntent);
	}
	
	final GuitarHeroActivity activity;
}
