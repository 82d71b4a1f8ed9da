/*
 * Flashes one ViewHexian string: the constructor marks it pressed, and run steps its frame index
 * from 0 to 9, requesting a redraw and pausing frameDelayMillis per frame.
 */
package com.norteren.magicguitar.view;

import com.norteren.magicguitar.config.Constants;

final class StringFlashThread extends Thread {

	int stringIndex;
	final ViewHexian owner;
	
	public StringFlashThread(final ViewHexian owner, final int stringIndex) {
		super();
		this.owner = owner;
		this.stringIndex = stringIndex;
		owner.stringPressed[stringIndex] = true;
	}
	
	@Override
	public final void run() {
		for (int i = 0; i < 10; i++) {
			owner.fretIndexes[stringIndex] = i;
			owner.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(Constants.frameDelayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The string is unpressed only if no overlapping flash on it has reset the index.
		if (owner.fretIndexes[stringIndex] == 9) {
			owner.stringPressed[stringIndex] = false;
		    owner.handler.sendEmptyMessage(0);
		}
	}
}
