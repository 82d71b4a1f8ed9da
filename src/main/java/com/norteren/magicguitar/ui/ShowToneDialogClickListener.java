package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Settings;

/**
 * Tone button click listener - resets the selection and shows the tone dialog
 */
final class ShowToneDialogClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ShowToneDialogClickListener(GuitarHeroActivity act) {
		// The activity is kept so the handler can reach its views and dialogs.
		this.activity = act;
	}
	
    @Override
    public final void onClick(View view) {

    	//reset hexian view
    	activity.hexianView.reset();

    	//reset series labels
    	if (activity.selectedSeriesIndex != -1) { 
    		// selectedSeriesIndex of -1 means no series label is highlighted; the guard keeps -1
    		// from being used as an array index.
    		activity.seriesLabels[activity.selectedSeriesIndex].setBackgroundResource(R.drawable.bg_text_n);
    		// The label is restored before the index is cleared, because the index is needed to
    		// find it.
    		activity.selectedSeriesIndex = -1;
    	}

		activity.toneDialog.show();
		// Same width rule as the other dialogs; height is nine tenths of Settings.screenHeight.
		activity.toneDialog.getWindow().setLayout(Settings.screenWidth*2/3, Settings.screenHeight*9/10);
    }
    
	final GuitarHeroActivity activity;	
    
}
