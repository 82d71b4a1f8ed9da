package com.norteren.magicguitar.ui;

import android.view.View;

/**
 * Hexian dialog cancel button click listener
 */
final class HexianCancelClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	HexianCancelClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    @Override
    public final void onClick(View view) {
		// Closes via cancel() so an attached cancel listener runs.
		activity.hexianDialog.cancel();
    }
    
	
    final GuitarHeroActivity activity; 
    
}
