/*
 * A Gallery that swaps velocity scrolling for single steps: a horizontal drag longer than 60
 * pixels becomes one right or left D-pad key press, and the fling is reported as unhandled.
 */
package com.norteren.magicguitar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ViewGallery extends Gallery {
	public ViewGallery(Context context) {
		super(context);
	}
	public ViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		float fLastDis =  (e2.getX() - e1.getX());

		// A leftward drag, e.g. -80, sends DPAD_RIGHT; a drag between -60 and 60 changes nothing.
		if (fLastDis < -60.0F)
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		else if (fLastDis > 60.0F)
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);

		return false;
	}
}
