package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.config.Settings;

/**
 * "select music" button click listener - shows the song dialog
 */
final class ShowSongDialogClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ShowSongDialogClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.songDialog.show();
        // Two thirds of Settings.screenWidth wide and nine tenths of Settings.screenHeight high, applied
        // after show().
        activity.songDialog.getWindow().setLayout(Settings.screenWidth*2/3, Settings.screenHeight*9/10);
	}

	final GuitarHeroActivity activity;
}
