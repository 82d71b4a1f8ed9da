package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.view.ToggleListener;

/**
 * Writes the chord mode flag straight into the shared Settings.
 */
final class ChordModeToggleListener implements ToggleListener {
	
	ChordModeToggleListener(GuitarHeroSettings st) {
		this.settings = st;
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
		// Applies at once to any code reading Settings.chordModeEnabled.
		Settings.chordModeEnabled = isChecked;
	}
	
	final GuitarHeroSettings settings;
}
