package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.adapter.ChoiceAdapter;
import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;

/**
 * Hexian button click listener - shows the hexian selection dialog
 */
final class ShowHexianDialogClickListener implements View.OnClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ShowHexianDialogClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * Each click rebuilds the list from chordLists[0], so whatever was browsed last time is not
	 * kept.
	 */
	@Override
	public final void onClick(View view) {

    	//collapse side menu
    	activity.toggleMenu(false);

    	//show hexian list dialog
		activity.chordListView.setAdapter(new ChoiceAdapter(activity, Constants.chordLists[0]));
		// The adapter is replaced before show() so the dialog opens with the first entry's list.
		activity.hexianDialog.show();
		// Four fifths of Settings.screenWidth wide, wider than the two-thirds dialogs.
		activity.hexianDialog.getWindow().setLayout(Settings.screenWidth*4/5, Settings.screenHeight*9/10);
	}
	
	final GuitarHeroActivity activity;
}
