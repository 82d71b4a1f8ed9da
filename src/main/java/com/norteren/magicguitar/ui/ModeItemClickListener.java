package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norteren.magicguitar.adapter.PresetAdapter;
import com.norteren.magicguitar.config.Settings;

/**
 * Mode selection list item click handler
 */
final class ModeItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ModeItemClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * If the selected mode is different, updates the mode and reloads the list
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view,
			             int position, long id) {

		// Choosing the mode already selected does nothing at all.
		if (position != Settings.selectedMode) {
    		// The mode is stored first, so everything that follows sees the new value.
    		Settings.selectedMode = position;
			activity.toneListView.setAdapter(new PresetAdapter(activity));
			activity.switchSeries(Settings.selectedMode);
			activity.toggleMenu(false);
			// cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
			activity.toneDialog.cancel();
		}		
	}
	
	final GuitarHeroActivity activity;
}
