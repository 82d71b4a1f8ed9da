package com.norteren.magicguitar.ui;

import android.content.Context;

import com.norteren.magicguitar.config.Constants;
import com.tapjoy.ae;

final class PurchaseCallback implements ae {
	final BuyConfirmListener parent;
	private final int position;

	PurchaseCallback(BuyConfirmListener instance, int i) {
		this.parent = instance;
		this.position = i;
	}

	@Override
	public final void b(String currencyName, int pointTotal) {
		parent.parent.parent.activity.uiHandler.obtainMessage(4,
				"购买成功，当前剩余" + pointTotal + "点").sendToTarget();
		// The key is saved before remove() and add(). Both compute the index from the same size(),
		// so they name one song. With 3 owned songs, position 4 maps to unboughtSongs[0].
		parent.parent.parent.activity
				.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(
						(String) parent.parent.parent.activity.unboughtSongs
								.get(position
										- parent.parent.parent.activity.boughtSongs
												.size() - 1), true).commit();
		// add() grows boughtSongs by one, shifting the mapping for every later position.
		parent.parent.parent.activity.boughtSongs
				.add(parent.parent.parent.activity.unboughtSongs
						.remove(position
								- parent.parent.parent.activity.boughtSongs
										.size() - 1));
		parent.parent.parent.activity.uiHandler.obtainMessage(6).sendToTarget();
	}

	@Override
	public final void c(String error) {
		parent.parent.parent.activity.uiHandler.obtainMessage(4, error)
				.sendToTarget();
	}
}
