package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ToggleListener;

/**
 * Writes the multi-touch flag straight into the shared Settings.
 */
final class MultiTouchToggleListener implements ToggleListener {
	
	MultiTouchToggleListener(GuitarHeroSettings st) {
		this.settings = st;
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
		// Applies at once to any code reading Settings.multiTouchEnabled.
		Settings.multiTouchEnabled = isChecked;
	}
	
	final GuitarHeroSettings settings;
}
