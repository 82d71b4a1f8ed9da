package com.norteren.magicguitar.ui;

/**
 * Tapjoy points listener - stores the received points value.
 */
final class PointsEarnedListener implements com.tapjoy.t {
	
	PointsEarnedListener(GuitarHeroActivity act) {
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
