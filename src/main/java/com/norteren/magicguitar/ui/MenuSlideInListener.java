package com.norteren.magicguitar.ui;

import android.view.animation.Animation;

/**
 * Menu slide-in animation listener
 */
final class MenuSlideInListener implements Animation.AnimationListener {
	
	MenuSlideInListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
	/**
	 * Runs after the menu has slid in; the panel is checked only once the animation has ended.
	 */
	@Override
	public final void onAnimationEnd(Animation arg0) {
		
		//slide in the hexian menu only when on panel 1
		if (activity.currentState == GuitarHeroActivity.STATE_HEXIAN) {
   		 // Only panel 1 gets the hexian menu; other panels get nothing.
   		 activity.slideInHexianMenu();
		} 
	}
    
	@Override
	public final void onAnimationRepeat(Animation arg0) {}
	@Override
	public final void onAnimationStart(Animation arg0) {}
	
	//parent activity
	final GuitarHeroActivity activity;
}
