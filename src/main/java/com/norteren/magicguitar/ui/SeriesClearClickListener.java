package com.norteren.magicguitar.ui;

import android.view.View;

import com.norteren.magicguitar.config.Settings;

final class SeriesClearClickListener implements View.OnClickListener {
	final GuitarHeroActivity activity;

	SeriesClearClickListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(final View v) {
		// Empties the shared selectedSeries list; every index stored into it becomes invalid.
		activity.seriesDialog.cancel();
		Settings.selectedSeries.clear();
	}
}
