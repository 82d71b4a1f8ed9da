package com.norteren.magicguitar.ui;

import com.norteren.magicguitar.R;

/**
 * Tapjoy listener - no-ops for all methods
 */
final class NoOpAdListener implements com.tapjoy.al {
	
	/**
	 * Every callback is empty, so these events have no effect.
	 */
	NoOpAdListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void b() {}
	@Override
	public final void b(int arg0) {}
	@Override
	public final void c() {}
	
	//parent activity
	final GuitarHeroActivity activity;
}
