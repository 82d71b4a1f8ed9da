package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norteren.magicguitar.adapter.PresetAdapter;
import com.norteren.magicguitar.config.Settings;

/**
 * Tone selection list item click handler
 */
final class ToneItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ToneItemClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * If the selected tone is different, updates the tone and reloads the list
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view,
			             int position, long id) {

		// Choosing the tone already selected does nothing at all.
		if (position != Settings.selectedTone) {
    		// The tone is stored first, so everything that follows sees the new value.
    		Settings.selectedTone = position;
			activity.toneListView.setAdapter(new PresetAdapter(activity));
			activity.switchTone(Settings.selectedTone);
			activity.toggleMenu(false);
			// cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
			activity.toneDialog.cancel();
		}		
	}
	
	final GuitarHeroActivity activity;
}
