package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Main dialog item click listener - switches to the selected mode
 */
final class ModeItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ModeItemClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	// The dialog closes before the panel switch starts.
    	activity.modeDialog.dismiss();
    	// position is used as the panel index, so the list order must match the panels.
    	activity.switchPanel(position);
    }
    
    //parent activity
    final GuitarHeroActivity activity; 
}
