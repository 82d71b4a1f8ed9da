package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ToggleListener;

/**
 * Writes the pin flag straight into the shared Settings.
 */
final class PinToggleListener implements ToggleListener {
	
	PinToggleListener(GuitarHeroSettings st) {
		this.settings = st;
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
		// Applies at once to any code reading Settings.pinEnabled.
		Settings.pinEnabled = isChecked;
	}
	
	final GuitarHeroSettings settings;
}
