package com.norteren.magicguitar.ui;

import android.view.View;

/**
 * Selection screen back button handler
 */
final class CancelClickListener2 implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	CancelClickListener2(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    @Override
    public final void onClick(View view) {
		// Closes via cancel() so an attached cancel listener runs.
		activity.hexianDialog.cancel();
    }
    
	
    final GuitarHeroActivity activity; 
    
}
