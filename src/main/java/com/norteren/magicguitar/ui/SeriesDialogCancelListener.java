/*
 * When the dialog it is set on is cancelled, it calls refreshSeriesLabels on the
 * GuitarHeroActivity it was built with.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

final class SeriesDialogCancelListener implements DialogInterface.OnCancelListener {
	final GuitarHeroActivity activity;

	SeriesDialogCancelListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.refreshSeriesLabels();
	}
}
