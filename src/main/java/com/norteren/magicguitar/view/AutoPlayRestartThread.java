package com.norteren.magicguitar.view;

final class AutoPlayRestartThread extends Thread {
	
	final ViewHexian owner;
	
	AutoPlayRestartThread(final ViewHexian owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		
		// Restart the thread
		owner.showLabel = false;
		while(owner.pendingTouches == 1) {
			try {
				sleep(50);  // Wait until the running auto play has stopped
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
		}
		
		owner.showLabel = true;
		new AutoPlayThread(owner).start();
		
	}
}
