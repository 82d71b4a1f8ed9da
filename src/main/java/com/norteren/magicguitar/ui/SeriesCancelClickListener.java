/*
 * Cancel button of the series dialog; cancel() also runs any OnCancelListener set on that dialog,
 * unlike a plain dismiss().
 */
package com.norteren.magicguitar.ui;

import android.view.View;

final class SeriesCancelClickListener implements View.OnClickListener {
	final GuitarHeroActivity activity;

	SeriesCancelClickListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(final View v) {
		activity.seriesDialog.cancel();
	}
}
