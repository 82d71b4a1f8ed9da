package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.config.Settings;

/**
 * Main dialog "clearSelection" click listener - clears the selection
 */
final class ClearSelectionClickListener2 implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ClearSelectionClickListener2(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    @Override
    public final void onClick(View view) {
		// cancel() rather than dismiss(), so an attached cancel listener runs.
		activity.hexianDialog.cancel();
		// Empties every selected entry, not just the ones visible in the list.
		Settings.boughtSongs.clear();
    }
    
    final GuitarHeroActivity activity; 
    
}
