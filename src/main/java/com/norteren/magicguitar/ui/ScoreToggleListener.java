package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ToggleListener;

/**
 * Writes the score flag straight into the shared Settings.
 */
final class ScoreToggleListener implements ToggleListener {
	
	ScoreToggleListener(GuitarHeroSettings st) {
		this.settings = st;
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
		// Applies at once to any code reading Settings.scoreEnabled.
		Settings.scoreEnabled = isChecked;
	}
	
	final GuitarHeroSettings settings;
}
