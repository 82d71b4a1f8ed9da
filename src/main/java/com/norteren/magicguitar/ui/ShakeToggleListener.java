package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ToggleListener;

/**
 * Writes the shake flag straight into the shared Settings.
 */
final class ShakeToggleListener implements ToggleListener {
	
	ShakeToggleListener(GuitarHeroSettings st) {
		this.settings = st;
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
		// Applies at once to any code reading Settings.shakeEnabled.
		Settings.shakeEnabled = isChecked;
	}
	
	final GuitarHeroSettings settings;
}
