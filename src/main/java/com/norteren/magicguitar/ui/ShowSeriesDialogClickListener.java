package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.adapter.ChordChoiceAdapter;
import com.norteren.magicguitar.config.Settings;

/**
 * Series button click listener - shows the series selection dialog
 */
final class ShowSeriesDialogClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ShowSeriesDialogClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * The list is rebuilt from R.array.hexian_series on every click.
	 */
	@Override
	public final void onClick(View view) {

    	//collapse side menu
    	activity.toggleMenu(false);

    	//display series list dialog
		activity.seriesListView.setAdapter(
		      new ChordChoiceAdapter(activity,
				activity.getResources().getStringArray(R.array.hexian_series)));
		// SeriesItemToggleListener indexes the same array by position, so both must come from
		// R.array.hexian_series in the same order.
		activity.seriesDialog.show();
		// Two thirds of Settings.screenWidth wide and nine tenths of Settings.screenHeight high, applied
		// after show().
		activity.seriesDialog.getWindow().setLayout(Settings.screenWidth*2/3, Settings.screenHeight*9/10);
	}

	final GuitarHeroActivity activity;
}
