/*
 * Positive button of the purchase dialog built by PointsQueryCallback; on click it passes 50 and a
 * PurchaseCallback for the chosen list position to h.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

import com.tapjoy.h;

final class BuyConfirmListener implements DialogInterface.OnClickListener {
	final PointsQueryCallback parent;
	private final int position;

	BuyConfirmListener(PointsQueryCallback instance, int i) {
		this.parent = instance;
		this.position = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		h.a();
		h.a(50, new PurchaseCallback(this, position));
	}
}
