/*
 * Click handler for the single series label fixed by labelIndex. With no chord selected
 * (selectedHexianIndex -1) it only shows a toast. Tapping the highlighted label clears the
 * highlight and hides the label in hexianView. Otherwise the highlight moves to this label and
 * hexianView shows the series entry parsed from Settings.selectedSeries.
 */
package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.Toast;

import com.norteren.magicguitar.config.Settings;

final class SeriesLabelClickListener implements View.OnClickListener {
	final GuitarHeroActivity activity;
	private final int labelIndex;

	SeriesLabelClickListener(GuitarHeroActivity instance, int i) {
		this.activity = instance;
		labelIndex = i;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.selectedHexianIndex == -1) {
			Toast.makeText(activity, "请选择一个和弦", Toast.LENGTH_SHORT).show();
		} else if (activity.selectedSeriesIndex == this.labelIndex) {
			activity.seriesLabels[labelIndex]
					.setBackgroundResource(R.drawable.bg_text_n);
			activity.hexianView.hideLabel();
			activity.selectedSeriesIndex = -1;
		} else {
			// -1 means no label is highlighted, so there is no previous background to reset.
			if (activity.selectedSeriesIndex != -1) {
				activity.seriesLabels[activity.selectedSeriesIndex]
						.setBackgroundResource(R.drawable.bg_text_n);
			}
			activity.seriesLabels[labelIndex]
					.setBackgroundResource(R.drawable.bg_text_s);
			activity.selectedSeriesIndex = labelIndex;

			// Settings.selectedSeries must hold a String at labelIndex.
			activity.hexianView.showPosition(labelIndex,
					GuitarHeroActivity.parseSeries((String) Settings.selectedSeries
							.get(labelIndex)));
		}
	}
}
