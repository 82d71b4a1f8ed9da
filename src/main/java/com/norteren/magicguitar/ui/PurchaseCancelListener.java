/*
 * Negative button of the purchase dialog; it does nothing, so no points are spent and the song
 * stays unbought.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnClickListener {
	final PointsQueryCallback parent;

	PurchaseCancelListener(PointsQueryCallback instance) {
		this.parent = instance;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
	}
}
