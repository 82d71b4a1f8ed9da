package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.config.Settings;

/**
 * Hexian dialog clear button click listener - clears the chord selection
 */
final class HexianClearClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	HexianClearClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    @Override
    public final void onClick(View view) {
		// cancel() rather than dismiss(), so an attached cancel listener runs.
		activity.hexianDialog.cancel();
		// Empties every selected entry, not just the ones visible in the list.
		Settings.selectedChords.clear();
    }
    
    final GuitarHeroActivity activity; 
    
}
