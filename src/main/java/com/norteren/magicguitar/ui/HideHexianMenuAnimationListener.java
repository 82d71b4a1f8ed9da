package com.norteren.magicguitar.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hexian pull-out menu fade out listener - slides out the menu afterwards
 */
final class HideHexianMenuAnimationListener implements Animation.AnimationListener {
	
	HideHexianMenuAnimationListener(GuitarHeroActivity act) {
		this.activity = act;
	}

	/**
	 * Chains the two steps: the hexian menu disappears, then the side menu slides out.
	 */
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.hexianMenuLayout.setVisibility(View.GONE);
		activity.slideOutMenu();
	}
	
	@Override
	public final void onAnimationRepeat(Animation arg0) {}
	
	@Override
	public final void onAnimationStart(Animation arg0) {}
	
	//parent activity
	final GuitarHeroActivity activity;
}
