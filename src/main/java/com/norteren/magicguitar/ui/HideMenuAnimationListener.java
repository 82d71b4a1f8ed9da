package com.norteren.magicguitar.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Menu fade out listener
 */
final class HideMenuAnimationListener implements Animation.AnimationListener {

	/**
	 * Creates and returns an instance of this listener.
	 */
	HideMenuAnimationListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * The layout is hidden only once the fade-out ends, so the animation stays visible.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the menu takes no layout space afterwards.
		activity.menuLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {}

	//parent activity
	final GuitarHeroActivity activity;
}
