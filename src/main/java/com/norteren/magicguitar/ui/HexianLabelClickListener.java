package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.R;

/**
 * Hexian selector button click listener
 */
final class HexianLabelClickListener  implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener.
	 */
	HexianLabelClickListener(GuitarHeroActivity act, int i) {
		this.activity = act;
		this.index = i;
	}
	
	/**
	 * Clicking the selected button deselects it; clicking another one selects that.
	 */
	@Override
	public final void onClick(View v) {

		// selectedHexianIndex of -1 means nothing is selected.
		if (activity.selectedHexianIndex == index) {

	 		 //reset hexian view and deselect
			activity.hexianView.reset();

			// The label is reset before the index becomes -1, since the index is needed to find
			// it.
			activity.hexianLabels[activity.selectedHexianIndex].setBackgroundResource(R.drawable.bg_text_n);
	        activity.selectedHexianIndex = -1;

			//reset series labels
			if (activity.selectedSeriesIndex != -1) {	 		 
				// Deselecting a hexian also clears any selected series label.
				activity.seriesLabels[activity.selectedSeriesIndex].setBackgroundResource(R.drawable.bg_text_n);
		        activity.selectedSeriesIndex = -1;
			}
		
		} else {

	 		//update button states
	 		if (activity.selectedHexianIndex != -1) {
				// The previous label is restored only if one was selected, to avoid index -1.
				activity.hexianLabels[activity.selectedHexianIndex].setBackgroundResource(R.drawable.bg_text_n);
			 }
	 		activity.hexianLabels[index].setBackgroundResource(R.drawable.bg_text_s);
			 // The index is stored before loadFingering runs.
			 activity.selectedHexianIndex = index;

			//update selected series
			activity.loadFingering(index);
		}
	}

	/* Index of the clicked button */
	private final int index;

	/* Parent activity */
	final GuitarHeroActivity activity;
	
}
