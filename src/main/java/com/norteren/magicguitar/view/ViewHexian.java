/*
 * Draws six guitar strings over a background scaled to fit the screen, and turns touches into
 * string plucks. loadResources decodes the bitmaps and allocates per-string arrays; onMeasure fits
 * the background, writes the shared offsets in Settings and lays out one rectangle per string, so
 * it must run before onDraw or any touch. onTouchEvent plucks a string tapped directly, or each
 * string a finger slides across, tracking each pointer's last gap in pointerStrings. Each pluck
 * goes to the StringListener, which must be set before the first touch, and also starts a
 * StringFlashThread and signals the redraw handler.
 */
package com.norteren.magicguitar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewHexian extends View {

	public ViewHexian(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResources();
	}

	public ViewHexian(Context context) {
		super(context);
		loadResources();
	}

	/**
	 * Reports string i and its fret to the listener, then starts a StringFlashThread for this view
	 * and string, then sends an empty message 0 to the redraw handler.
	 */
	private void pluckString(int i, int fingering) {
		listener.onStringPlayed(i, fingering);

		StringFlashThread flashThread = new StringFlashThread(this, i);
		flashThread.start();

		handler.sendEmptyMessage(0);
	}

	private void loadResources() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		// Text size follows screen height, e.g. 480 px gives 20 px text.
		paint.setTextSize(Settings.screenHeight / 24);
		paint.setAntiAlias(true);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.RGB_565;
		// The background is decoded at half width and height with 2 bytes per pixel; the other
		// bitmaps keep full size and default format.
		options.inSampleSize = 2;
		background = BitmapFactory.decodeResource(getResources(), R.drawable.background_2, options);
		pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
		dianBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dian);
		pinPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin_pressed);
		noVoiceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_voice);

		lineBitmaps = new Bitmap[6];
		lineBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.line_1);
		lineBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.line_2);
		lineBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.line_3);
		lineBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.line_4);
		lineBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.line_5);
		lineBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.line_6);

		whiteStringBitmaps = new Bitmap[6];
		whiteStringBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide1);
		whiteStringBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide2);
		whiteStringBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide3);
		whiteStringBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide4);
		whiteStringBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide5);
		// Slot 5 reuses a plain line bitmap; onDraw picks frames with fretIndexes % 5, which stays
		// within 0 to 4 for non-negative values.
		whiteStringBitmaps[5] = lineBitmaps[0];

		yellowStringBitmaps = new Bitmap[6];
		yellowStringBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide1);
		yellowStringBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide2);
		yellowStringBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide3);
		yellowStringBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide4);
		yellowStringBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide5);
		yellowStringBitmaps[5] = lineBitmaps[3];

		// All per-string arrays hold indexes 0 to 5; frets start at 0 and no string is muted until
		// setFingering replaces these arrays.
		fretIndexes = new int[6];
		stringPressed = new boolean[6];
		stringDisabled = new boolean[6];
		stringFrets = new int[6];

		// -1 means no chord or position chosen yet.
		selectedChord = -1;
		selectedPosition = -1;
	}

	/**
	 * Writes into the current fret and mute arrays in place, so after setFingering it also clears
	 * the caller's arrays.
	 */
	public final void reset() {

		fingeringSet = false;
		showLabel = false;
		for (int i = 0; i < 6; i++) {
			stringFrets[i] = 0;
			stringDisabled[i] = false;
		}
	}

	/**
	 * Without an earlier setFingering it only shows a short toast. Otherwise it builds a label
	 * like "P2:C.." for position 1 and entry "C[3]", with [4], [3] and [2] becoming three, two and
	 * one dots, then starts an AutoPlayRestartThread and redraws; it does not set showLabel.
	 */
	public final void showPosition(int position, ArrayList fingerings) {
		if (!fingeringSet) {
			Toast.makeText(getContext(), "请选择一个和弦", Toast.LENGTH_SHORT).show();
		} else {
			this.fingerings = fingerings;
			selectedPosition = position;

			label = "P" + (position + 1) + ":"
					+ ((String) Settings.selectedSeries.get(position)).replace("[4]", "...").replace("[3]", "..").replace("[2]", ".");

			AutoPlayRestartThread t = new AutoPlayRestartThread(this);
			t.start();

			invalidate();
		}
	}

	/**
	 * Keeps the caller's arrays, not copies. They need at least 6 entries because every loop
	 * indexes strings 0 to 5. Muted strings are disabled, so they don't sound.
	 */
	public final void setFingering(int selectedChord, int[] frets, boolean[] mutes) {
		this.selectedChord = selectedChord;
		this.stringFrets = frets;
		this.stringDisabled = mutes;
		fingeringSet = true;
	}

	public final void setListener(StringListener listener) {
		this.listener = listener;
	}

	public final void hideLabel() {
		showLabel = false;
	}

	/**
	 * onDraw and onMeasure both read background, so call this only once the view will not be
	 * measured or drawn again.
	 */
	public final void releaseBackground() {
		if (null != background) {
			background.recycle();
			background = null;
			Log.i("ViewHexian", "Release bg");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(background, null, bgRect, paint);

		if (showLabel) {
			// The label sits three fifths across and one twentieth down the fitted background.
			canvas.drawText(label, viewWidth * 3 / 5 + Settings.backgroundLeft, viewHeight / 20 + Settings.backgroundTop, paint);
		}

		for (int i = 0; i < stringY.length; i++) {

			// Draw plucked string
			if (stringPressed[i]) {
				// Strings 0 to 2 flash in white, 3 to 5 in yellow; e.g. fretIndexes[i] of 7 picks
				// frame 2.
				if (i < 3) {
					canvas.drawBitmap(whiteStringBitmaps[fretIndexes[i] % 5], null, stringRects[i], paint);
				} else {
					canvas.drawBitmap(yellowStringBitmaps[fretIndexes[i] % 5], null, stringRects[i], paint);
				}
			}
			// Draw normal string not playing
			else {
				canvas.drawBitmap(lineBitmaps[i], null, stringRects[i], paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Prepare string rects
		int padding = 0;
		// Compares aspect ratios, with Settings.screenWidth as the horizontal extent and
		// Settings.screenHeight as the vertical one.
		float bitmapRatio = (float) background.getWidth() / background.getHeight();
		float screenRatio = ((float) Settings.screenWidth / Settings.screenHeight);

		// Fit the background into the screen, centering it on the other axis
		if (bitmapRatio > screenRatio) {
			// Background wider than the screen: fit the width and centre vertically. E.g. an
			// 800x480 bitmap on an 800x600 screen gives padding 480, backgroundTop 60 and bgRect
			// (0, 60, 800, 540).
			padding = Settings.screenWidth * background.getHeight() / background.getWidth();
			// Settings.backgroundTop and Settings.backgroundLeft are offsets that onDraw and the string layout
			// read, so onMeasure must run before the first draw.
			Settings.backgroundTop = (Settings.screenHeight - padding) / 2;
			bgRect = new Rect(0, Settings.backgroundTop, Settings.screenWidth, padding + Settings.backgroundTop);
		} else {
			// Otherwise fit the height and centre horizontally; each branch writes only one
			// offset, and the other keeps whatever value Settings already held.
			padding = Settings.screenHeight * background.getWidth() / background.getHeight();
			Settings.backgroundLeft = (Settings.screenWidth - padding) / 2;
			bgRect = new Rect(Settings.backgroundLeft, 0, padding + Settings.backgroundLeft, Settings.screenHeight);
		}

		stringRects = new Rect[6];
		viewWidth = bgRect.right - bgRect.left;
		viewHeight = bgRect.bottom - bgRect.top;
		stringY = new int[6];

		for (int i = 0; i < stringY.length; i++) {
			// Spreads the strings over 80% of the height starting 6% down, plus 3 px per index.
			// E.g. viewHeight 480 and top 60: string 0 at 88, string 1 at 384/5 + 3 + 28 + 60 =
			// 167, string 5 at 487.
			stringY[i] = viewHeight * 80 / 100 * i / (stringY.length-1) + i * 3 + viewHeight * 6 / 100 + Settings.backgroundTop;
			// Each string rect spans the fitted width and is 70% as tall as its line bitmap.
			stringRects[i] = new Rect(Settings.backgroundLeft, stringY[i], viewWidth  + Settings.backgroundLeft, stringY[i]
					+ lineBitmaps[i].getHeight() * 7 / 10);
		}
	}
	Bitmap[] lineBitmaps;
	Bitmap[] yellowStringBitmaps;
	Bitmap[] whiteStringBitmaps;
	Bitmap pinBitmap;
	Bitmap dianBitmap;
	Bitmap pinPressedBitmap;
	Bitmap noVoiceBitmap;
	Bitmap background;
	Paint paint;
	Rect bgRect;
	Rect[] stringRects;
	int[] stringY;
	int selectedPosition;
	final String tag = "ViewHexian";
	int[] stringFrets; // Store all string fingerings
	int selectedChord; // Current chord
	boolean fingeringSet; // Whether there is a fingering to display
	boolean showLabel; // Show position label
	/**
	 * onDraw reads stringPressed[i] to choose the flash or plain bitmap and fretIndexes[i] to
	 * choose the frame; this class only allocates them.
	 */
	int[] fretIndexes;
	boolean[] stringPressed;
	boolean[] stringDisabled;
	int viewWidth;
	int viewHeight;
	ArrayList fingerings;
	String label;
	StringListener listener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits, so primary and secondary down events share one
		// branch.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			listener.onTouchStart();
			int pointCount = event.getPointerCount();
			// The pointer that went down: index 0 for ACTION_DOWN, from the action bits for a
			// secondary one.
			int downIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pid = event.getPointerId(downIndex);
			float currentDownX = event.getX(downIndex);
			int currentDownY = (int) event.getY(downIndex);

			// Scans from the top, skipping muted strings. A touch from half a line height above a
			// string's top to a full line height below it plucks that string and stores -1. A
			// touch higher stores i, the gap above string i. A touch past every string stores 6,
			// but only if string 5 is not muted; otherwise nothing is stored.
			for (int i = 0; i < stringY.length; i++) {

				if (!stringDisabled[i]) {
					if (currentDownY >= stringRects[i].top - lineBitmaps[i].getHeight() / 2
							&& currentDownY < stringRects[i].top + lineBitmaps[i].getHeight()) {
						if (0 != stringFrets[i])
							pluckString(i, stringFrets[i]);
						else
							pluckString(i, 0);
						pointerStrings.put(pid, -1);
						break;
					} else if (currentDownY < stringRects[i].top - lineBitmaps[i].getHeight() / 2) {
						pointerStrings.put(pid, i);
						break;
					} else if (i == stringY.length - 1) {
						pointerStrings.put(pid, stringY.length);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			pointCount = event.getPointerCount();
			// Only the highest-index pointer is read, so with several fingers down only the last
			// one slides strings.
			pid = event.getPointerId(pointCount - 1);
			float currentX = event.getX(pointCount - 1);
			int currentY = (int) event.getY(pointCount - 1);

			int stringClicked = -1;
			// Finds the gap: the first string whose top lies below the touch, else 6. Muted
			// strings are counted here, unlike on down.
			for (int i = 0; i < stringY.length; i++) {
				if (currentY < stringRects[i].top) {
					stringClicked = i;
					break;
				} else if (i == stringY.length - 1) {
					stringClicked = stringY.length;
				}
			}

			// A pointer stored as -1 after a direct tap plucks nothing on its first move. When the
			// gap changes, each enabled string between the old and new gap is plucked in the order
			// crossed: gap 1 to 4 plucks strings 1, 2, 3; gap 4 to 1 plucks 3, 2, 1.
			if (stringClicked != -1 && pointerStrings.containsKey(pid)
					&& (Integer) pointerStrings.get(pid) != -1 && (Integer) pointerStrings.get(pid) != stringClicked) {
				if ((Integer) pointerStrings.get(pid) < stringClicked) {
					for (int i = (Integer) pointerStrings.get(pid); i < stringClicked; i++) {
						if (!stringDisabled[i]) {
							if (0 != stringFrets[i])
								pluckString(i, stringFrets[i]);
							else
								pluckString(i, 0);
						}
					}
				} else {
					for (int i = (Integer) pointerStrings.get(pid) - 1; i >= stringClicked; i--) {
						if (!stringDisabled[i]) {
							if (0 != stringFrets[i])
								pluckString(i, stringFrets[i]);
							else
								pluckString(i, 0);
						}
					}
				}
			}

			// Saves the new gap so the next move plucks only strings crossed after it.
			pointerStrings.put(pid, stringClicked);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:

		case MotionEvent.ACTION_CANCEL:
			// Release and cancel only log; pointerStrings entries are not removed.
			if (!showLabel) {
				Log.i("ViewHexian", "UP");
			}
			break;
		}

		// Returning true claims the gesture, so the view keeps getting its move and up events.
		return true;
	}

	 /**
	  * Maps pointer id to its last gap index, or -1 right after a direct tap.
	  */
	 HashMap pointerStrings = new HashMap();

	/**
	 * pluckString signals this handler after each pluck.
	 */
	Handler handler = new HexianRedrawHandler(this);

	int pendingTouches = 0;
}
