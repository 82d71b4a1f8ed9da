/*
 * Hides the activity's seriesSelectedLayout once an animation it listens to ends, so the layout
 * stays visible while the fade plays; start and repeat events are ignored.
 */
package com.norteren.magicguitar.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Series fade-out animation listener
 */
final class HideSeriesSelectedAnimationListener implements Animation.AnimationListener {
	
	HideSeriesSelectedAnimationListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.seriesSelectedLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {}
	
	//parent activity
	final GuitarHeroActivity activity;
}
