/*
 * A ProgressBar that also draws a text label centered on itself, in the same yellow as ViewPlay's
 * text and at 1/30 of the screen height.
 */
package com.norteren.magicguitar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norteren.magicguitar.config.Settings;

public class ViewProgress extends ProgressBar {

	private String label;
	private Paint labelPaint;

	public ViewProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ViewProgress(Context context) {
		super(context);
		initPaint();
	}

	public ViewProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(Color.argb(0xff, 0xff, 0xf0, 0x96));
		labelPaint.setTextSize(Settings.screenHeight / 30);
	}

	/**
	 * Only stores the text; it appears on the next draw.
	 */
	public final void setLabel(String text) {
		label = text;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		// label is read without a null check, so setLabel must run before the first draw.
		labelPaint.getTextBounds(label, 0, label.length(), bounds);
		// Subtracting the text bounds' center centers the glyphs: width 300 and bounds centerX 40
		// give x 110.
		int x = getWidth() / 2 - bounds.centerX();
		int y = getHeight() / 2 - bounds.centerY();
		canvas.drawText(label, x, y, labelPaint);
	}
}
