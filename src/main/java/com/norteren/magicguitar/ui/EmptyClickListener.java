/*
 * View click handler that keeps a GuitarHeroActivity reference and ignores every click.
 */
package com.norteren.magicguitar.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final GuitarHeroActivity activity;

	EmptyClickListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(final View view) {
	}
}
