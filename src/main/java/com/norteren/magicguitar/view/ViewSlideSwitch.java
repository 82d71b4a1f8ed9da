/*
 * Draws a two-state slide switch from three raw bitmaps: the on or off track, chosen by the
 * checked state, with a knob drawn over it. The view is its own touch listener. A press starts a
 * drag, moves make the knob follow the finger and set checked by which half it is in, and release
 * or cancel settles checked from the final x and reports it to the ToggleListener. The view always
 * sizes itself to the off bitmap.
 */
package com.norteren.magicguitar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.magicguitar.ui.R;

import java.io.IOException;
import java.io.InputStream;

public class ViewSlideSwitch extends View implements View.OnTouchListener
{
	private Bitmap switchOnBitmap;
	private Bitmap switchOffBitmap;
	private Bitmap knobBitmap;
	private boolean checked = false;
	private float touchX;
	private boolean dragging = false;
	private ToggleListener switchListener;

	public ViewSlideSwitch(Context context)
	{
		super(context);
		initBitmaps();
	}
	
	public ViewSlideSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initBitmaps();
	}
	
	private void initBitmaps()
	{
		
		InputStream on = getResources().openRawResource(R.drawable.bg_switch_on);
		InputStream off = getResources().openRawResource(R.drawable.bg_switch_off);
		InputStream knob = getResources().openRawResource(R.drawable.switch_button);
		switchOnBitmap = BitmapFactory.decodeStream(on);
		switchOffBitmap = BitmapFactory.decodeStream(off);
		knobBitmap = BitmapFactory.decodeStream(knob);
		try {
			on.close();
			off.close();
			knob.close();
		} catch (IOException e) {
		}
		
		setOnTouchListener(this);
	}
	
	public final void setSwitchListener(ToggleListener listener)
	{
		this.switchListener = listener;
	}
	
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
		invalidate();
	}
	
	@Override
	protected void onDraw (Canvas canvas)
	{
		super.onDraw(canvas);
		
		float x;
		
		Paint paint = new Paint();
		if (checked) {
			canvas.drawBitmap(switchOnBitmap, 0, 0, paint);
		}
		else {
			canvas.drawBitmap(switchOffBitmap, 0, 0, paint);
		}
		
		if (dragging) {
			// Centres the knob under the finger and clamps its left edge between 0 and the track
			// width minus the knob width: with track 100, knob 40 and touch 90, x is 70, clamped
			// to 60.
			x = touchX - knobBitmap.getWidth()/2;
			if (x >= switchOffBitmap.getWidth() - knobBitmap.getWidth()) {
				x = switchOffBitmap.getWidth() - knobBitmap.getWidth();
			}
			
			if (x < 0) {
				x = 0;
			}
		}
		else if (checked) {
			// Without a drag the knob rests at the right end when checked and at the left end when
			// not.
			x = switchOffBitmap.getWidth() - knobBitmap.getWidth();
		}
		else {
			x = 0;
		}
		canvas.drawBitmap(knobBitmap, x, -1, paint);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent's measure spec is overridden, so the switch is always exactly the size of the
		// off bitmap.
		setMeasuredDimension(switchOffBitmap.getWidth(), switchOffBitmap.getHeight());
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press beyond the right or bottom edge returns false and starts no drag.
			if(event.getX() > getWidth() || event.getY() > getHeight()) {
				
				return false;
			}
			dragging = true;
			touchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			// While dragging, checked flips as the finger crosses half the off bitmap's width, so
			// onDraw shows the matching track under the knob; the listener is not told yet.
			if (touchX >= switchOffBitmap.getWidth()/2) {
				checked = true;
			}
			else {
				checked = false;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			// The final state comes from the release x, not from the last move, and the listener
			// hears it on every release or cancel, whether or not it changed.
			if (event.getX() >= switchOffBitmap.getWidth()/2) {
				checked = true;
			}
			else {
				checked = false;
			}
			if (switchListener != null) {
				switchListener.onToggle(checked);
			}
			
			break;
		}
		
		// Every event that reaches here redraws, including actions the switch does not handle.
		invalidate();
		return true;
	}

}
