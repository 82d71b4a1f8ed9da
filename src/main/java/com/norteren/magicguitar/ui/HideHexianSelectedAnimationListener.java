package com.norteren.magicguitar.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hexian fade-out animation listener
 */
final class HideHexianSelectedAnimationListener implements Animation.AnimationListener {

	/**
	 * Creates and returns an instance of this listener
	 */
	HideHexianSelectedAnimationListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.hexianSelectedLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {}
	
	//parent activity
	final GuitarHeroActivity activity;
}
