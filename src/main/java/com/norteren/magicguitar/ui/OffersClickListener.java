/*
 * Positive button of the not-enough-points dialog; on click it calls h.a() then h.b() and ignores
 * the dialog and button id.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

import com.tapjoy.h;

final class OffersClickListener implements DialogInterface.OnClickListener {
	final PointsQueryCallback parent;

	OffersClickListener(PointsQueryCallback instance) {
		this.parent = instance;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		h.a();
		h.b();
	}
}
