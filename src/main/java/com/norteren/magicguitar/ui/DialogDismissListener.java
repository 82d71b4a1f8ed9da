/*
 * Dialog button handler that keeps a GuitarHeroActivity reference but takes no action of its own
 * on click.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final GuitarHeroActivity activity;

	DialogDismissListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
