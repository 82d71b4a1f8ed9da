package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;

/**
 * Chord list item click listener
 */
final class ChordItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	ChordItemClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	/**
	 * The item text is the key in selectedChords; the same text both adds and removes.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {

		TextView tv = (TextView)v.findViewById(R.id.item_layout_tv);
		ImageView iv = (ImageView) v.findViewById(R.id.item_layout_iv);

		//toggle the chord selection
		if (Settings.selectedChords.contains(tv.getText())) {
			// Removal is always allowed, even at the limit.
			Settings.selectedChords.remove(tv.getText());
			iv.setVisibility(View.GONE);
		}
		else {
			// When the set is full a new pick is refused with a toast and nothing changes.
			if (Settings.selectedChords.size() >= Constants.maxChords) {
				Toast.makeText(activity,
						"最多选" + Constants.maxChords + "个和弦",
						Toast.LENGTH_SHORT).show();				
			} else {
				// The text is stored as a String and the check icon shown.
				Settings.selectedChords.add((String) tv.getText());
				iv.setVisibility(View.VISIBLE);
			}
		}

	}

	final GuitarHeroActivity activity;

}
