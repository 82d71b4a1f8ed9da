package com.norteren.magicguitar.ui;

import android.view.View;
import android.view.ViewGroup;

import com.norteren.magicguitar.config.Settings;

/**
 * "mode" button click listener - show the mode selection dialog
 */
final class ShowModeDialogClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener.
	 */
	ShowModeDialogClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(View view) {
		activity.modeDialog.show();
		// Width is two thirds of Settings.screenWidth, set after show() so it applies to the shown
		// window.
		activity.modeDialog.getWindow().setLayout(Settings.screenWidth*2/3, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	final GuitarHeroActivity activity;
}
