/*
 * Dialog button handler that finishes the GuitarHeroActivity it was built with, closing that
 * screen when pressed.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final GuitarHeroActivity activity;

	ExitClickListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
