/*
 * Turns any message posted to it into an invalidate of the owning ViewHexian, letting worker
 * threads request redraws.
 */
package com.norteren.magicguitar.view;

import android.os.Handler;
import android.os.Message;

/**
  * Description: Redraw handler work for animation effects
  */

final class HexianRedrawHandler extends Handler {

	final ViewHexian owner;
	
	HexianRedrawHandler(final ViewHexian owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		
		owner.invalidate();
	}

}
