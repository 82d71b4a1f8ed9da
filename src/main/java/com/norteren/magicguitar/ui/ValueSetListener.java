package com.norteren.magicguitar.ui;

/**
 * Tapjoy points listener - stores the received points value.
 */
final class ValueSetListener implements com.tapjoy.t {
	
	ValueSetListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * Only stores the value; acting on pendingPoints is left to the activity.
	 */
	@Override
	public final void a(int points) {
		activity.pendingPoints = points;
	}
	
	final GuitarHeroActivity activity;
	
}
