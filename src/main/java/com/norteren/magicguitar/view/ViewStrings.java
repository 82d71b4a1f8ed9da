/*
 * Draws a six-string fretboard over a letterboxed background and turns touches into string plays
 * for a StringListener. onMeasure derives every rectangle, string and fret position and slider
 * threshold from the background's decoded size and Settings' screen size, so it must run before
 * onDraw or onTouchEvent. Touches either move the fret slider, which shifts the visible frets
 * through fretOffset, or hit strings: taps pin a fret and may play, and vertical moves strum each
 * string crossed. Single-touch pins are visible columns in pinFrets, multi-touch pins absolute
 * frets in autoPinFrets.
 */
package com.norteren.magicguitar.view;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ViewStrings extends View
{
	final String tag = "ViewStrings";
	StringListener pinListener;
	/**
	 * Maps a pointer to its last zone: -1 after a press on a string, k for the gap just above
	 * string k, and 6 for below the last string. Presses store by pointer index, moves by pointer
	 * id.
	 */
	HashMap pointerStates = new HashMap();
	/**
	 * Pointer count seen by the last move; a change resets lastPointerX so a different finger's x
	 * is never compared.
	 */
	int lastPointerCount;

	Paint paint;
	Bitmap backgroundBitmap;
	Bitmap pinBitmap;
	Rect backgroundRect;
	Bitmap[] stringBitmaps;
	Bitmap[] whiteStringBitmaps;
	Bitmap[] yellowStringBitmaps;
	/**
	 * While stringPlaying[i] is set, onDraw draws frame stringImageIndex[i] % 5 of string i's
	 * white or yellow set instead of its idle bitmap.
	 */
	int[] stringImageIndex;
	boolean[] stringPlaying;
	
	int boardWidth;
	int boardHeight;
	Rect[] stringRects;
	Rect[] fretRects;
	int[] stringY;	
	int[] fretX;
	/**
	 * Visible column from 1 to 6, with 0 for no pin; the sounding fret is pinFrets[i] + fretOffset
	 * - 1.
	 */
	int[] pinFrets;  // Store user's pinned frets on current 6 strings
	/**
	 * Absolute fret, fretOffset plus column minus 1, with 0 for no pin, so pins keep their fret
	 * when the slider moves and are drawn only while inside the window.
	 */
	int[] autoPinFrets;  // Store auto-pinned frets on current 6 strings
	
	/**
	 * Fret number shown on the leftmost visible column: 1 to 14 from the slider thresholds, or 15
	 * past the last one.
	 */
	int fretOffset;
	int dotOffsetX;
	int dotOffsetY;
	Bitmap dotBitmap;
	
	int sliderStartX;
	int knobWidth;
	int trackWidth;
	/**
	 * Fourteen x thresholds along the slider; the first one at or past the touch picks fretOffset.
	 */
	int[] sliderPositions;
	/**
	 * Last slider touch x; it is 0 before any touch, which onDraw clamps to the track's left end.
	 */
	private int touchX;
	private Bitmap knobBitmap;
	Rect trackRect;
	Rect knobRect;
	/**
	 * -1 means there is no previous move x to compare for the right-edge swipe.
	 */
	int lastPointerX = -1;
	int lastPlayedString = -1;
	Bitmap pinPressedBitmap;
	Bitmap noVoiceBitmap;
	
	public ViewStrings(Context context)
	{
		super(context);
		initResources();
	}
	
	public ViewStrings(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initResources();
	}
	
	/**
	 * Redraws so fret labels, dots and auto pins follow the new window; pinFrets hold columns and
	 * stay where they are.
	 */
	private void setFretOffset(int offset)
	{
		fretOffset = offset;
		invalidate();
	}
	
	/**
	 * Notifies the listener first, then starts the string's animation thread and posts an
	 * immediate redraw; setOnPinListener must have been called before any string is played.
	 */
	private void playString(int stringIndex, int pinFret) {
		
		pinListener.onStringPlayed(stringIndex, pinFret);
		
		new StringAnimThread(this, stringIndex).start();
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Column 1 is drawn halfway between x 0 and the first fret's left edge, and column n above 1
	 * halfway between the left edges of frets n-1 and n. The pin sits a third of its width left of
	 * that point and a quarter of its height above the string top.
	 */
	private void drawPins(Canvas canvas) {
		
		for (int i = 0; i < pinFrets.length; i++) {
			if (pinFrets[i] > 0) {
				if (pinFrets[i] == 1) {
					canvas.drawBitmap(pinPressedBitmap, (fretRects[0].left/2 - pinPressedBitmap.getWidth()/3)
							, (stringRects[i].top - 2*pinPressedBitmap.getHeight()/8), paint);
				} else {
					canvas.drawBitmap(pinPressedBitmap, (fretRects[pinFrets[i] -2].left + fretRects[pinFrets[i] - 1].left)/2 - pinPressedBitmap.getWidth()/3
							, (stringRects[i].top - 2*pinPressedBitmap.getHeight()/8), paint);
				}
			}
		}
	}
	
	
	private void drawAutoPins(Canvas canvas) {
		
		int pinFret;
		for (int i = 0; i < autoPinFrets.length; i++) {
			// Converts an absolute fret to a visible column: with fretOffset 3, fret 5 gives 3 and
			// fret 2 gives 0, which is skipped as off-window. An unset 0 always lands at or below
			// 0.
			pinFret = autoPinFrets[i] + 1 - fretOffset;			
			
			if (pinFret  > 0 && pinFret  <= 6) {
				if (pinFret  == 1) {
					canvas.drawBitmap(pinPressedBitmap, (fretRects[0].left/2 - pinPressedBitmap.getWidth()/3)
							, (stringRects[i].top - 2*pinPressedBitmap.getHeight()/8), paint);
				} else {

					canvas.drawBitmap(pinPressedBitmap, 
							(fretRects[pinFret-2].left + fretRects[pinFret - 1].left)/2 - pinPressedBitmap.getWidth()/3
							, (stringRects[i].top - 2*pinPressedBitmap.getHeight()/8), paint);
				}
			}
		}
	}
	
	private void initResources() {

		// One shared Paint for all drawing; its colour and 30 px text size style the fret labels.
		paint = new Paint();
		
		paint.setColor(Color.argb(255, 255, 240, 150));
		paint.setTextSize(30);
		paint.setAntiAlias(true);
		
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;    //更改解码方式
		// Half the width and half the height in 16-bit colour, a quarter of the pixels; all layout
		// in onMeasure scales from this decoded size.
		decodeOptions.inSampleSize = 2;
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_1, decodeOptions);
		pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
		dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dian);
		
		pinPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin_pressed);
		noVoiceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_voice);
		
		stringBitmaps = new Bitmap[6];
		stringBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.line_1);
		stringBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.line_2);
		stringBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.line_3);
		stringBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.line_4);
		stringBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.line_5);
		stringBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.line_6);
		
		whiteStringBitmaps = new Bitmap[6];
		whiteStringBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide1);
		whiteStringBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide2);
		whiteStringBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide3);
		whiteStringBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide4);
		whiteStringBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide5);
		whiteStringBitmaps[5] = stringBitmaps[0];
		
		yellowStringBitmaps = new Bitmap[6];
		yellowStringBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide1);
		yellowStringBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide2);
		yellowStringBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide3);
		yellowStringBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide4);
		yellowStringBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide5);
		yellowStringBitmaps[5] = stringBitmaps[3];
			
		stringImageIndex = new int[6];
		stringPlaying = new boolean[6];
		pinFrets = new int[6];
		autoPinFrets = new int[6];

		// The window starts at fret 1, matching the slider's left end.
		fretOffset = 1;
		
		InputStream knobStream = getResources().openRawResource(R.drawable.btn_slide);
		knobBitmap = BitmapFactory.decodeStream(knobStream);
		try {
			knobStream.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Does nothing in multi-touch mode, so callers only ever clear single-touch pins.
	 */
	private void clearPins() {
		
		if (!Settings.multiTouchEnabled) {
			for (int i = 0; i < pinFrets.length; i++) {
				pinFrets[i] = 0;
			}
			Log.d(tag, "Clear Pin");
			invalidate();
		}
	}
	
	/**
	 * Unlike clearPins, it ignores the multi-touch setting and always clears and redraws.
	 */
	public final void clearAutoPins() {
		for (int i = 0; i < autoPinFrets.length; i++) {
			autoPinFrets[i] = 0;
		}
		invalidate();
	}
	
	public final void setOnPinListener(StringListener listener) {
		this.pinListener = listener;
	}
	
	/**
	 * description: 释放背景图片
	 */
	public final void releaseBackground() {
		// onDraw and onMeasure both read backgroundBitmap, so the view must not draw or measure
		// again after this.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
			Log.i(tag, "Release bg");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		// Stretches the whole bitmap into the letterboxed rectangle computed by onMeasure.
		canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
		for (int i = 0; i < 6; i++) { 
			// Frets are labelled fretOffset through fretOffset + 5 just below their bottom ends.
			canvas.drawBitmap(pinBitmap, null, fretRects[i], paint);
			// Paint fret indicator
			canvas.drawText(new StringBuilder(String.valueOf(fretOffset + i)).toString(), fretRects[i].left, fretRects[i].bottom + boardHeight/22, paint);
		}		
		// Warning: All of the following array index must be non-negative!		
		if (4 - fretOffset >= 0) 
			canvas.drawBitmap(dotBitmap, (fretRects[4-fretOffset].left + fretRects[5-fretOffset].left - dotOffsetX)/2, (stringRects[2].top + stringRects[3].top - dotOffsetY)/2, paint);
		// Each dot sits midway between fret rects k - fretOffset and k + 1 - fretOffset, and is
		// drawn only when both indexes fall in 0 to 5; with fretOffset 3 this pair maps to rects 3
		// and 4, labelled 6 and 7.
		if (6 - fretOffset >= 0 && 7 - fretOffset < 6)
			canvas.drawBitmap(dotBitmap, (fretRects[6-fretOffset].left + fretRects[7-fretOffset].left - dotOffsetX)/2, (stringRects[2].top + stringRects[3].top - dotOffsetY)/2, paint);
		if (8 - fretOffset >= 0 && 9 - fretOffset < 6)
			canvas.drawBitmap(dotBitmap, (fretRects[8-fretOffset].left + fretRects[9-fretOffset].left - dotOffsetX)/2, (stringRects[2].top + stringRects[3].top - dotOffsetY)/2, paint);
		// The 11 and 12 pair gets two dots, one between strings 1 and 2 and one between strings 4
		// and 5; every other dot sits between strings 2 and 3.
		if (11 - fretOffset >= 0 && 12 - fretOffset < 6)
			canvas.drawBitmap(dotBitmap, (fretRects[11-fretOffset].left + fretRects[12-fretOffset].left - dotOffsetX)/2, (stringRects[1].top + stringRects[2].top - dotOffsetY)/2, paint);
		if (11 - fretOffset >= 0 && 12 - fretOffset < 6)
			canvas.drawBitmap(dotBitmap, (fretRects[11-fretOffset].left + fretRects[12-fretOffset].left - dotOffsetX)/2, (stringRects[4].top + stringRects[5].top - dotOffsetY)/2, paint);		
		if (14 - fretOffset >= 0 && 15 - fretOffset < 6)
			canvas.drawBitmap(dotBitmap, (fretRects[14-fretOffset].left + fretRects[15-fretOffset].left - dotOffsetX)/2, (stringRects[2].top + stringRects[3].top - dotOffsetY)/2, paint);
		if (16 - fretOffset >= 0 && 17 - fretOffset < 6)
			canvas.drawBitmap(dotBitmap, (fretRects[16-fretOffset].left + fretRects[17-fretOffset].left - dotOffsetX)/2, (stringRects[2].top + stringRects[3].top - dotOffsetY)/2, paint);
		
			
		for (int i = 0; i < stringY.length; i++) {
			
			if (stringPlaying[i] == false ) {
				
				canvas.drawBitmap(stringBitmaps[i], null, stringRects[i], paint);
				
			} else {
				// Strings 0 to 2 animate with the white frames and strings 3 to 5 with the yellow
				// ones.
				if (i < 3) {
					canvas.drawBitmap(whiteStringBitmaps[stringImageIndex[i] % 5], null, stringRects[i], paint);
				} else {
					canvas.drawBitmap(yellowStringBitmaps[stringImageIndex[i] % 5], null, stringRects[i], paint);
				}
			}
		}
		
		
		// Only the active mode's pins are drawn; the other array keeps its contents.
		if (Settings.multiTouchEnabled) {
			drawAutoPins(canvas);
		} else {
			drawPins(canvas);
		}
		
		// Centres the knob on touchX, clamped so it stays inside the track.
		int x = touchX - knobWidth/2;
		
		if (x < sliderStartX) {
			x = sliderStartX;
		} else if (x > sliderStartX + trackWidth - knobWidth) {
			x = sliderStartX + trackWidth - knobWidth;
		}
		
		knobRect = new Rect(x, trackRect.top + Settings.backgroundTop, x + knobWidth, trackRect.bottom);
		canvas.drawBitmap(knobBitmap, null, knobRect, paint);
		
	}	

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int backgroundWidth = backgroundBitmap.getWidth();
		int backgroundHeight = backgroundBitmap.getHeight();
		// Ratio-aware drawing
		if ((float)backgroundWidth / backgroundHeight > (float)Settings.screenWidth / Settings.screenHeight) {
			// A background wider than the screen's ratio fits the width and is centred vertically:
			// a decoded 640 by 360 bitmap on a 1280 by 800 screen gives height 1280*360/640 = 720
			// and backgroundTop 40.
			int tmpHeight = Settings.screenWidth * backgroundHeight / backgroundWidth;
			Settings.backgroundTop = (Settings.screenHeight - tmpHeight)/2;
			backgroundRect = new Rect(0, Settings.backgroundTop, Settings.screenWidth
										, tmpHeight + Settings.backgroundTop);			
		} else {
			// Otherwise the height fits and the image is centred horizontally; each call writes
			// only one of backgroundTop and backgroundLeft, and the other keeps its earlier value.
			int tmpWidth = Settings.screenHeight * backgroundWidth / backgroundHeight;
			Settings.backgroundLeft = (Settings.screenWidth - tmpWidth)/2;
			backgroundRect = new Rect(Settings.backgroundLeft, 0, tmpWidth + Settings.backgroundLeft, Settings.screenHeight);
		}
		//所有布局參數都要根據背景圖像
		stringRects = new Rect[6];
		fretRects = new Rect[6];
		boardWidth = backgroundRect.right - backgroundRect.left;
		boardHeight = backgroundRect.bottom - backgroundRect.top;
		stringY = new int[6];
		fretX = new int[6];
		int interval = 3;
		for (int i = 0; i < 6; i++) {
			// Strings span 64% of the board height over 5 gaps, plus 3 px per string, starting 8%
			// down. With boardHeight 720, string 1 sits at 92 + 3 + 57 = 152, plus Settings.backgroundTop.
			stringY[i] = boardHeight*64/100*i/5 + i*interval + boardHeight*16/200 + Settings.backgroundTop;
			stringRects[i] = new Rect(0 + Settings.backgroundLeft, stringY[i], boardWidth + Settings.backgroundLeft, stringY[i] + stringBitmaps[i].getHeight()* 7/10);
			// Frets split 60% of the board width into fifths, so fret i sits at (i + 1) * 12%:
			// with boardWidth 1000 that is 120, 240, up to 720, plus backgroundLeft.
			fretX[i] = boardWidth * 60/100 * (i + 1)/5 + Settings.backgroundLeft;
			// Every fret rect starts at the first string and runs down 71% of the board height;
			// hit tests use fretX, and drawing uses these rects.
			fretRects[i] = new Rect(fretX[i], stringY[0], fretX[i] + pinBitmap.getWidth()*3/5, stringY[0] + boardHeight * 142/200);
		}

		// With boardWidth 1000 and backgroundLeft 0, the start is 262, the knob 117 and the track
		// 355.
		sliderStartX = boardWidth * 105/400 + Settings.backgroundLeft; 		
		knobWidth = boardWidth * 2/17;
		trackWidth  = boardWidth * 71/200;
		sliderPositions = new int[14];
		for (int i = 0; i < sliderPositions.length; i++) {
			// Thresholds are the knob centre's positions over 13 equal steps: (355 - 117)/13 = 18,
			// so with the numbers above they run 320, 338, up to 554.
			sliderPositions[i] = (trackWidth - knobWidth)/13*i + sliderStartX + knobWidth/2;
		}
		// The track is centred on 91.5% of the board height, 8.5% tall, and shifted down by half
		// of backgroundTop.
		trackRect = new Rect(sliderStartX, boardHeight*183/200 - boardHeight*17/400 + Settings.backgroundTop/2
				, sliderStartX + trackWidth, boardHeight*183/200 + boardHeight*17/400 + Settings.backgroundTop/2);
		
		// Offsets that centre the dot bitmap, whose anchor is its top-left corner
		dotOffsetX = dotBitmap.getWidth()*8/10;
		dotOffsetY = dotBitmap.getHeight()*25/40;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// If touch on slider bar
		if (event.getY() > trackRect.top && event.getX() > trackRect.left - boardWidth/12 && event.getX() < trackRect.right + boardWidth/12) {
			clearPins();  // Clear except with multi-touch!
			touchX = (int) event.getX();
			// The first threshold at or past x gives fretOffset i + 1: x 330 with the thresholds
			// above stops at 338, giving 2. Past 554, the last pass sets 15.
			for (int i = 0; i < sliderPositions.length; i++) {
				if (event.getX() <= sliderPositions[i]){
					if (fretOffset != (i + 1)) {
						setFretOffset(i + 1);
					}
					return true;
				} else if(i == sliderPositions.length - 1){
					setFretOffset(15);
				}					
			}
			return true;
		}
		
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN:  // 不需要判断多个Pointer状态，直接处理最后一个
			if (pinListener != null) {
				pinListener.onTouchStart();
			}
			// Only the last one is handled!
			int pointerCount = event.getPointerCount();
			// For ACTION_DOWN the index bits are 0, so the first pointer is used.
			final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int currentX = (int) event.getX(pointerIndex);
			int currentY = (int) event.getY(pointerIndex);
			for (int i = 0; i < stringY.length; i++) {
				// Each string's hit band runs from half its bitmap height above its top to a full
				// height below it. Bands are tested top to bottom, so a y between bands falls to
				// the next string's else-if and records the gap above it.
				if (currentY >= stringRects[i].top - stringBitmaps[i].getHeight()/2
					&& currentY < stringRects[i].top + stringBitmaps[i].getHeight()) {
					boolean pinAdded = false;
					for (int j = 0; j < fretX.length; j++) {
						// Find the first fret to the right of the finger
						if (currentX < fretX[j]) {
							if (!Settings.multiTouchEnabled) {
								// A higher fret replaces the pin on that string, and a lower one
								// is ignored. With multi-touch, tapping the column already pinned
								// removes it, and any other column stores an absolute fret.
								if (j + 1 > pinFrets[i]) {
									pinFrets[i] = j + 1;
								}
								lastPlayedString = i;
							} else {
								if ((j + 1) == (autoPinFrets[i] + 1 - fretOffset)) {
									autoPinFrets[i] = 0;
								} else {
									autoPinFrets[i] = fretOffset + j;
								}
								
							}
							invalidate();
							pinAdded = true;
							break;
						}
					}
					// Play when touched past the frets, or always with pin on
					if ((pinAdded == false) || Settings.pinEnabled) {
						// pinAdded stays false only when x is right of every fret. In single mode
						// an unpinned string plays fret 0, otherwise column plus fretOffset - 1,
						// so column 2 with fretOffset 3 plays 4; multi mode plays the stored
						// absolute fret.
						if (!Settings.multiTouchEnabled) {
							if (pinFrets[i] == 0) {
								playString(i, 0);
							} else {
								playString(i, pinFrets[i] + fretOffset - 1);
							}
						} else {
							playString(i, autoPinFrets[i]);
						}
					}
					// -1 marks a press that landed on a string; the first move then only records
					// the finger's zone, so strumming starts from there.
					pointerStates.put(pointerIndex, -1);
					break;
				} else if (currentY < stringRects[i].top - stringBitmaps[i].getHeight()/2) {
					pointerStates.put(pointerIndex, i);
					break;
				} else if (i == 5) {
					pointerStates.put(pointerIndex, 6);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int pCount = event.getPointerCount();
			if (lastPointerCount != pCount) {
				lastPointerX = -1;
				lastPointerCount = pCount;
			}
			
			// Only the last one is handled!
			int pId = event.getPointerId(pCount - 1);
			currentX = (int) event.getX(pCount - 1);
			currentY = (int) event.getY(pCount - 1);
			int touchState = -1;  // Identifier for last pointer's state
			// Move zones use string tops only, not the press bands: zone k means above string k's
			// top, and 6 means below all of them.
			for (int i = 0; i < stringY.length; i++) {
				if (currentY < stringRects[i].top) {
					touchState = i;
					break;
				} else if (i == 5) {
					touchState = 6;
				} 
			}
			
			// Nothing plays on a pointer's first move after a string press, or when its id was
			// never stored.
			if (touchState != -1 && pointerStates.containsKey(pId) == true
					&& (Integer) pointerStates.get(pId) != -1) {
				
				// If the pointer moves down, the strings it crossed are played.
				if ((Integer) pointerStates.get(pId) < touchState) {					
					// Moving down from zone 1 to zone 4 plays strings 1, 2 and 3, the ones whose
					// tops were crossed.
					for (int i = (Integer) pointerStates.get(pId); i < touchState; i++) {
						boolean pinAdded = false;
						for (int j = 0; j < fretX.length; j++) {
							// Find the first fret to the right of the finger
							if (currentX < fretX[j]) {
								if (!Settings.multiTouchEnabled) {
									// Unlike a press, a higher pin here first clears every
									// string's pin, leaving only this one.
									if (j + 1 > pinFrets[i]) {
										for (int k = 0; k < pinFrets.length; k++) {
											pinFrets[k] = 0;
										}
										pinFrets[i] = j + 1;
										lastPlayedString = i;
									}
								} else {
									if ((j + 1) == (autoPinFrets[i] + 1 - fretOffset)) {
										autoPinFrets[i] = 0;
									} else {
										autoPinFrets[i] = fretOffset + j;
									}
									
								}
								invalidate();
								pinAdded = true;
								break;
							}							
						}
						if ((pinAdded == false) || Settings.pinEnabled) {
							if (!Settings.multiTouchEnabled) {
								if (pinFrets[i] == 0) {
									playString(i, 0);
								} else {
									playString(i, pinFrets[i] + fretOffset - 1);
								}
							} else {
								playString(i, autoPinFrets[i]);
							}
						}

					}
					
				// If the pointer moves up, the strings it crossed are played.
				} else {
					// Moving up from zone 4 to zone 1 plays strings 3, 2 and 1; equal zones play
					// nothing in either branch.
					for (int i = (Integer) pointerStates.get(pId) - 1; i >= touchState; i--) {
						boolean pinAdded = false;
						for (int j = 0; j < fretX.length; j++) {
							// Find the first fret to the right of the finger
							if (currentX < fretX[j]) {
								if (!Settings.multiTouchEnabled) {
									if (j + 1 > pinFrets[i]) {
										for (int k = 0; k < pinFrets.length; k++) {
											pinFrets[k] = 0;
										}
										pinFrets[i] = j + 1;
									}
									lastPlayedString = i;
								} else {
									if ((j + 1) == (autoPinFrets[i] + 1 - fretOffset)) {
										autoPinFrets[i] = 0;
									} else {
										autoPinFrets[i] = fretOffset + j;
									}
									
								}
								invalidate();
								pinAdded = true;
								break;
							}							
						}
						
						if ((pinAdded == false) || Settings.pinEnabled) {
							if (!Settings.multiTouchEnabled) {
								if (pinFrets[i] == 0) {
									playString(i, 0);
								} else {
									playString(i, pinFrets[i] + fretOffset - 1);
								}
							} else {
								playString(i, autoPinFrets[i]);
							}
						}
					}	
				}							
			}
			// Stores the zone even when nothing was played, so the next move measures from here.
			pointerStates.put(pId, touchState);
			// If a pointer swipes from X < right edge to X > right edge, all the pins are cleared!
			if (lastPointerX != -1 && lastPointerX < fretRects[5].left && currentX > fretRects[5].left) {
				if (!Settings.multiTouchEnabled) {
					clearPins();
				}
				invalidate();
			}
			// Only consecutive moves with the same pointer count are compared, since a count
			// change resets this to -1.
			lastPointerX = currentX;
			
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:  // 不能直接移除, 应该复原为原始状态，即清除PIN
		case MotionEvent.ACTION_UP:
			// A lift left of the last fret's right edge clears single-touch pins; a lift further
			// right keeps them.
			if (event.getX((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT) < fretRects[5].right) {
				clearPins();
			}
			// Ends the swipe comparison so the next gesture starts fresh.
			lastPointerX = -1;
			break;
		}		
		
		// 触摸屏流程继续运行
		return true;
	}

	// 动画处理
	Handler handler = new StringsRedrawHandler(this);
}
