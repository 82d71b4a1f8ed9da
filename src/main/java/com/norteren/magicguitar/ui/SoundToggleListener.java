package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ToggleListener;

/**
 * Writes the sound flag straight into the shared Settings.
 */
final class SoundToggleListener implements ToggleListener {
	
	SoundToggleListener(GuitarHeroSettings st) {
		this.settings = st;
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
		// Applies at once to any code reading Settings.soundEnabled.
		Settings.soundEnabled = isChecked;
	}
	
	final GuitarHeroSettings settings;
}
