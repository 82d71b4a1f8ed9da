package com.norteren.magicguitar.view;

import android.util.Log;

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.geometry.Span;

final class AutoPlayThread extends Thread {
	final ViewHexian owner;
	
	AutoPlayThread(final ViewHexian owner) {
		super();
		this.owner = owner;
	}

	
	@Override
	public final void run() {
		
		// 1 marks a running auto play. The restart thread waits for this to go back to 0.
		owner.pendingTouches = 1;
		
		int stringNbr;
		
		Log.i("ViewHexian", "auto play start");
		
		// The list replays until showLabel is cleared or fingerings is null. The flag is checked
		// between notes, so a stop lands after the current sleep.
		while(owner.showLabel == true && owner.fingerings != null) {
			for (int i = 0; i < owner.fingerings.size(); i++) {
				if (owner.showLabel == true && owner.fingerings != null) {
					// Each decimal digit names one string to play; muted strings are skipped
					stringNbr = ((Span) owner.fingerings.get(i)).getStart();
					if (!owner.stringDisabled[stringNbr%10 - 1]) {
						owner.listener.onStringPlayed(stringNbr%10 - 1, owner.stringFrets[stringNbr%10 - 1]);
						(new StringFlashThread(owner, stringNbr%10 - 1)).start();
					}
					while((stringNbr/=10) != 0) {						
						if (!owner.stringDisabled[stringNbr%10 - 1]) {
							owner.listener.onStringPlayed(stringNbr%10 - 1, owner.stringFrets[stringNbr%10 - 1]);
							(new StringFlashThread(owner, stringNbr%10 - 1)).start();
						}
					}
					try {
						// Wait for the note's length in beat units
						sleep(((Span) owner.fingerings.get(i)).getEnd() * Constants.beatMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The flag is cleared before the counter, so a restart that sees 0 keeps its own flag.
		owner.showLabel = false;
		owner.pendingTouches = 0;
		Log.i("ViewHexian", "auto play stoped");
	}
	
}
