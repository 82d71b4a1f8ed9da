package com.norteren.magicguitar.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Main view transition listener
 */
final class ViewSwitchAnimationListener implements Animation.AnimationListener {

	/**
	 * Creates and returns an instance of this listener
	 * @param i index of the subview being loaded
	 */
	ViewSwitchAnimationListener(GuitarHeroActivity act, int i) {	
		this.activity = act;
		this.index = i;
	}
	
	/**
	 * Swaps panels once the outgoing animation ends.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// currentState still holds the old panel here, so it must be updated last.
		activity.panels[activity.currentState].setVisibility(ViewGroup.GONE);
		activity.panels[index].setVisibility(ViewGroup.VISIBLE);
		activity.panels[index].startAnimation(activity.fadeIn);
		// If index equals the old state, the same panel is hidden and shown again.
		activity.currentState = index;
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {}
	
	/** Index of the subview. */
	private final int index;
	
	//parent activity
	final GuitarHeroActivity activity;
}
