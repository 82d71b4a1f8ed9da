/*
 * View click handler that holds a GuitarHeroActivity reference and does nothing when clicked.
 */
package com.norteren.magicguitar.ui;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
	final GuitarHeroActivity activity;

	PlaceholderClickListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(final View v) {
	}
}
