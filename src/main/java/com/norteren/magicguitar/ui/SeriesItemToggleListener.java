/*
 * Toggles the clicked series in the shared Settings.selectedSeries, keyed by the string at the
 * same position in the hexian_series array, and shows or hides the row's check image to match;
 * adds past Constants.maxSeries are refused with a toast.
 */
package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;

/**
 * Series selection item click listener 
 */
final class SeriesItemToggleListener implements AdapterView.OnItemClickListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	SeriesItemToggleListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		 ImageView IV = (ImageView) view.findViewById(R.id.item_layout_iv);
		 
		//toggle the series selection
		if (Settings.selectedSeries.contains(
				activity.getResources().getStringArray(R.array.hexian_series)[position])) {
			Settings.selectedSeries.remove(
					activity.getResources().getStringArray(R.array.hexian_series)[position]);
			IV.setVisibility(View.GONE);
		}
		else {
			// The cap only blocks adding, since removal is checked first: with a cap of 3 and
			// three chosen, a fourth click shows the toast and changes nothing.
			if (Settings.selectedSeries.size() >= Constants.maxSeries) {
				Toast.makeText(activity,
						"最多选" + Constants.maxSeries + "个序列",
						Toast.LENGTH_SHORT).show();				
			} else {
				Settings.selectedSeries.add(
						activity.getResources().getStringArray(R.array.hexian_series)[position]);
				IV.setVisibility(View.VISIBLE);
			}
		}
	}

	final GuitarHeroActivity activity;
}
