/*
 * Draws a tap-to-play guitar neck (background, six fret columns labelled from fretOffset, inlay
 * dots, six strings, pressed-fret pins and score marks) and turns touches into string plays.
 * Outside a song every string hit is played and reported. During a song started by startSong,
 * after initMidi and setListener, only the strum zone right of fretX[5] reacts, and setFret marks
 * the expected note's string as STATE_PLAYED so that onStringPlayed can score a touch against it.
 * onMeasure must run before any draw or touch, since it builds stringRects, pinRects, stringY and
 * fretX. Results go out through PlayViewCallback, and redraws go through invalidate or empty
 * messages to uiHandler.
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

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.file.FileUtils;
import com.norteren.magicguitar.geometry.MutableSpan;
import com.norteren.magicguitar.ui.R;
import com.norteren.mobile.midilib.sequencer.PlaybackListener;
import com.norteren.mobile.midilib.sequencer.SongPlayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点击演奏界面绘制
 */
public class ViewPlay extends View{
	/**
	 * Receives note states, progress, pause/stop events and the final percentage; it is
	 * dereferenced without a null check, so it must be set before the first touch or song.
	 */
	PlayViewCallback listener;
	// 吉他信息
	int[] pinFrets;
	/**
	 * Multi-touch mode only: holds the labelled fret number per string, not the column index, with
	 * 0 meaning none.
	 */
	int[] pinFretsTouch;
	final String TAG = "ViewPlay";
	/**
	 * Raised for each hit on an expected note and lowered for each wrong touch during a song, so
	 * it can go negative; the final score is correctCount*100/totalNotes.
	 */
	int correctCount;
	int totalNotes;
	int playedNotes;

	//背景
	Bitmap background,pinBitmap,dotBitmap,
		pinPressedBitmap,
		tipWhiteBitmap,tipYellowBitmap, tipChordBitmap;
	Bitmap[] lineBitmaps,whiteStringBitmaps,yellowStringBitmaps;
	
	Bitmap scoreBitmap;
	
	/**
	 * Animation frame per string; onDraw reads it modulo 5 to pick one of the first five string
	 * bitmaps.
	 */
	int[] stringFrames;
	/**
	 * Holds STATE_IDLE, STATE_SOUNDING or STATE_PLAYED per string and decides which bitmap onDraw
	 * uses for that string.
	 */
	int[] stringStates;
	Paint textPaint, notePaint;
	Rect bgRect;
	/**
	 * Built by onMeasure and null until then; onDraw and onTouchEvent both index these layout
	 * arrays.
	 */
	Rect[] stringRects;
	Rect[] pinRects;
	int viewWidth;
	int viewHeight;
	int[] stringY;
	int[] fretX;
	int dotWidth;
	int dotHeight;
	boolean stopped;
	/**
	 * 弹的状态
	 */
	private void onStringPlayed(int string,int fret){
		// While a song plays and awaitingPin is clear, a touch on a string in STATE_PLAYED is a
		// hit: the MIDI note is released, the state is reported with false, and the counters and a
		// score mark advance. Any other state counts as wrong and lowers correctCount. With
		// awaitingPin set the touch is reported with false but not scored. Outside a song every
		// touch is reported with true.
		if(playing){
			if(!awaitingPin){
				if(stringStates[string]==STATE_PLAYED){
					midiPlayer.releaseNote(noteNumber,noteChannel,Constants.STRUM_VELOCITY);
					listener.onNoteState(string, fret, false);
					correctCount++;
					playedNotes++;
					// The guard keeps progress from being reported past totalNotes when more hits
					// arrive than prepare counted.
					if(playedNotes<=totalNotes){
						listener.onProgress(totalNotes, playedNotes);
					}
					int mx;
					// Same x rule as drawPins, so the score mark sits over the pin: with lefts 288
					// and 432, pin 3 gives 360 minus a third of the pin width.
					if(pinFrets[string]==0||pinFrets[string]==1){
						mx=pinRects[0].left/2-pinPressedBitmap.getWidth()/3;
					}else{
						mx=(pinRects[pinFrets[string]-2].left+pinRects[pinFrets[string]-1].left)/2-pinPressedBitmap.getWidth()/3;
					}
					// Score marks are added and drawn only with score on.
					if(Settings.scoreEnabled){
						// MutableSpan is used as a point here: start holds x and end holds y, one
						// score bitmap height above the string.
						scoreMarks.add(new MutableSpan(mx, stringRects[string].top-scoreBitmap.getHeight()));
					}
				}else{
					listener.onNoteState(string, fret, true);
					correctCount--;
				}
			}else{
				listener.onNoteState(string, fret, false);
			}
		}else{
			listener.onNoteState(string, fret, true);
		}
		// Each play starts its own animation thread for that string, then signals uiHandler with
		// an empty message.
		FretAnimThread animThread=new FretAnimThread(this,string);
		animThread.start();
		uiHandler.sendEmptyMessage(0);
	}

	private void drawPins(Canvas c){
		// Pin 1 is drawn halfway to the first column's left edge; pin n>1 is drawn between the
		// left edges of columns n-2 and n-1. Each pin is raised a quarter of its height above the
		// string top.
		for(int i=0;i<pinFrets.length;i++){
			if(pinFrets[i]==1){
				c.drawBitmap(pinPressedBitmap,pinRects[0].left/2-pinPressedBitmap.getWidth()/3,stringRects[i].top-pinPressedBitmap.getHeight()*2/8,textPaint);
			}else if(pinFrets[i]>1){
				c.drawBitmap(pinPressedBitmap,(pinRects[pinFrets[i]-2].left+pinRects[pinFrets[i]-1].left)/2-pinPressedBitmap.getWidth()/3,stringRects[i].top-pinPressedBitmap.getHeight()*2/8,textPaint);
			}
		}
	}
	
	// 根据音高返回弦的序号
	public static int getFretGroup(int fret){
		// Uses the same pitch thresholds as setFret, so both agree on the string: 55 maps to 0, 45
		// to 1 and 20 to 5.
		int fretGroup;
		if(fret>50){
			fretGroup=0;
		}else if(fret>43){
			fretGroup=1;
		}else if(fret>36){
			fretGroup=2;
		}else if(fret>29){
			fretGroup=3;
		}else if(fret>22){
			fretGroup=4;
		}else{
			fretGroup=5;
		}
		return fretGroup;
	}
	
	
	/**
	 * Only bitmaps and paints load here; the layout rectangles wait for onMeasure.
	 */
	public ViewPlay(Context context,AttributeSet set) {
		super(context,set);	
		loadResources();
	}
	public ViewPlay(Context context) {
		super(context);	
		loadResources();
	}
	
	/**
	 * Fret number shown on column 0; the columns read fretOffset..fretOffset+5. It is one field
	 * for all strings.
	 */
	int fretOffset;
	/*
	 * 初始化位图资源
	 */
	private void loadResources(){
		// Both text paints scale with Settings.screenHeight, so Settings must be filled before
		// this view is built.
		textPaint=new Paint();		
		textPaint.setColor(Color.argb(0xff, 0xff, 0xf0, 0x96));
		textPaint.setTextSize(Settings.screenHeight/20);
		textPaint.setAntiAlias(true);
		notePaint=new Paint();
		notePaint.setColor(Color.argb(0xff, 0x0f, 0x9d, 0xdb));
		notePaint.setTextSize(Settings.screenHeight/20);
		notePaint.setAntiAlias(true);
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		// The background decodes at half width and half height in RGB_565; onMeasure scales it
		// back up to bgRect.
		options.inSampleSize=2;
		background=BitmapFactory.decodeResource(getResources(), R.drawable.background_3,options);
		pinBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.pin);
		dotBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.dian);
		pinPressedBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.pin_pressed);
		tipWhiteBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.tip_white);
		tipYellowBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.tip_yellow);
		tipChordBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.tip_chord);
		lineBitmaps=new Bitmap[6];
		lineBitmaps[0]=BitmapFactory.decodeResource(getResources(), R.drawable.line_1);
		lineBitmaps[1]=BitmapFactory.decodeResource(getResources(), R.drawable.line_2);
		lineBitmaps[2]=BitmapFactory.decodeResource(getResources(), R.drawable.line_3);
		lineBitmaps[3]=BitmapFactory.decodeResource(getResources(), R.drawable.line_4);
		lineBitmaps[4]=BitmapFactory.decodeResource(getResources(), R.drawable.line_5);
		lineBitmaps[5]=BitmapFactory.decodeResource(getResources(), R.drawable.line_6);
		
		whiteStringBitmaps=new Bitmap[6];
		whiteStringBitmaps[0]=BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide1);
		whiteStringBitmaps[1]=BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide2);
		whiteStringBitmaps[2]=BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide3);
		whiteStringBitmaps[3]=BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide4);
		whiteStringBitmaps[4]=BitmapFactory.decodeResource(getResources(), R.drawable.whitestringwide5);
		// Index 5 of the white and yellow sets reuses line bitmaps, but onDraw picks frames with
		// %5, so only 0..4 are drawn.
		whiteStringBitmaps[5]=lineBitmaps[0];
		
		yellowStringBitmaps=new Bitmap[6];
		yellowStringBitmaps[0]=BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide1);
		yellowStringBitmaps[1]=BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide2);
		yellowStringBitmaps[2]=BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide3);
		yellowStringBitmaps[3]=BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide4);
		yellowStringBitmaps[4]=BitmapFactory.decodeResource(getResources(), R.drawable.yellowstringwide5);
		yellowStringBitmaps[5]=lineBitmaps[3];
		
		stringFrames=new int[6];
		stringStates=new int[6];
		
		pinFrets=new int[6];
		pinFretsTouch=new int[6];
		// Starting at 1 makes the columns read 1..6 until setFret slides them.
		fretOffset=1;
		
		scoreBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.score);
		scoreMarks=new ArrayList();
		
	}
	
	private void applyPause(boolean pause){
		// Pausing clears every pin and string state so that no expected note stays shown, then
		// signals uiHandler; resuming only passes false to the player.
		if(pause){
			paused=true;
			midiPlayer.setPlayingEnabled(true);
			//清空屏幕上的音符
			for(int i=0;i<6;i++){
				pinFrets[i]=0;
				stringStates[i]=STATE_IDLE;
			}
			uiHandler.sendEmptyMessage(0);
		}else{
			midiPlayer.setPlayingEnabled(false);
			paused=false;
		}
	}
	
	
	/**
	 * With multi-touch, pins stay until another tap toggles them off.
	 */
	private void clearPins(){
		// Only pinFrets is cleared, not pinFretsTouch, and invalidate is called directly; the
		// callers are touch handlers on the UI thread.
		if(!Settings.multiTouchEnabled){
			for(int i=0;i<pinFrets.length;i++){
				pinFrets[i]=0;
			}	
			Log.d(TAG, "Clear Pin");
			invalidate();
		}
	}
	
	public final void setFret(int tone,boolean play){
		// Tone is clamped to 17..60, then split by the getFretGroup thresholds. Subtracting the
		// string's base (40, 36, 31, 26, 21 or 16) gives touchFret. Above 6, fretOffset slides so
		// the pin lands in column 6: tone 55 gives string 0, touchFret 15, fretOffset 10 and pin
		// 6, labelled 15. Tone 30 gives string 3, touchFret 4, fretOffset 1 and pin 4.
		if(tone<17){
			tone=17;
		}
		if(tone>60){
			tone=60;
		}
		if(tone>50){
			// The string is marked STATE_PLAYED before onStringPlayed runs, so with play true and
			// awaitingPin clear the note is scored as a hit at once.
			stringStates[0]=STATE_PLAYED;
			int touchFret=tone-40;
			// Every call resets the shared fretOffset, so pins set earlier on other strings are
			// relabelled by the last call.
			fretOffset=1;
			if(touchFret>6){
				fretOffset=touchFret-6+1;
			}
			pinFrets[0]=touchFret-fretOffset+1;
			if(play){
				onStringPlayed(0,pinFrets[0]);
			}
		}else if(tone>43){
			stringStates[1]=STATE_PLAYED;
			int touchFret=tone-36;
			fretOffset=1;
			if(touchFret>6){
				fretOffset=touchFret-6+1;
			}
			pinFrets[1]=touchFret-fretOffset+1;
			if(play){
				onStringPlayed(1,pinFrets[1]);
			}
		}else if(tone>36){
			stringStates[2]=STATE_PLAYED;
			int touchFret=tone-31;
			fretOffset=1;
			if(touchFret>6){
				fretOffset=touchFret-6+1;
			}
			pinFrets[2]=touchFret-fretOffset+1;
			if(play){
				onStringPlayed(2,pinFrets[2]);
			}
		}else if(tone>29){
			stringStates[3]=STATE_PLAYED;
			int touchFret=tone-26;
			fretOffset=1;
			if(touchFret>6){
				fretOffset=touchFret-6+1;
			}
			pinFrets[3]=touchFret-fretOffset+1;
			if(play){
				onStringPlayed(3,pinFrets[3]);
			}
		}else if(tone>22){
			stringStates[4]=STATE_PLAYED;
			int touchFret=tone-21;
			fretOffset=1;
			if(touchFret>6){
				fretOffset=touchFret-6+1;
			}
			pinFrets[4]=touchFret-fretOffset+1;
			if(play){
				onStringPlayed(4,pinFrets[4]);
			}
		}else{
			stringStates[5]=STATE_PLAYED;
			int touchFret=tone-16;
			fretOffset=1;
			if(touchFret>6){
				fretOffset=touchFret-6+1;
			}
			pinFrets[5]=touchFret-fretOffset+1;
			if(play){
				onStringPlayed(5,pinFrets[5]);
			}
		}
		uiHandler.sendEmptyMessage(0);
	}
	

	public final void setListener(PlayViewCallback listener){
		this.listener=listener;
	}
	
	
	/**
	 * Order matters. stopPlay(false) resets the previous session without reporting a score,
	 * prepare supplies totalNotes before the counters and progress are reported, and playing is
	 * set before the update thread starts. The view's one update thread starts with its first song.
	 * initMidi and setListener must run first, since both are dereferenced here.
	 */
	public final void startSong(String fileName){
		started=false;
		this.stopPlay(false);		
		midiPlayer.load(fileName);		
		// prepare returns the note count that later becomes the score's denominator.
		totalNotes=midiPlayer.prepare(lookaheadMillis,delayMillis);	
		midiPlayer.setSpeed(playSpeed);
		midiPlayer.setPlayingEnabled(false);	
		midiPlayer.flushAudio();
		correctCount=0;
		playedNotes=0;
		listener.onPause();
		listener.onProgress(totalNotes, playedNotes);
		// -1 matches no string, so onPinReleased takes its clearing branch until currentString is
		// set again.
		this.currentString=-1;
		playing=true;		
		if(updateThread==null){
			updateThread=new NoteUpdateThread(this);
			updateThread.start();
		}
	}
	
	
	
	public final void setPaused(boolean pause){
		applyPause(pause);
	}


	public final void release(){
		// Stops and drops the player and recycles the background; onMeasure and onDraw both read
		// background, so they need it non-null.
		playing=false;
		if(midiPlayer!=null){
			midiPlayer.stop();
			midiPlayer=null;
		}
		if(background!=null){
			background.recycle();
			background=null;
			Log.i(TAG, "Release bg");
		}		
	}
	
	
	public final void stopPlay(boolean notice){
		// Does nothing before initMidi or after release. With notice true it reports
		// correctCount*100/totalNotes, so 45 of 60 gives 75; a zero total skips the report and
		// avoids division by zero.
		if(midiPlayer!=null){
			paused=false;
			applyPause(paused);
			playing=false;
			if(totalNotes!=0&&notice){
				listener.onNoteDisplay(correctCount*100/totalNotes);
			}
			//清空屏幕上的音符
			for(int i=0;i<6;i++){
				stringStates[i]=STATE_IDLE;
				pinFrets[i]=0;
			}
			uiHandler.sendEmptyMessage(0);
		}
	}
	
	
	/**
	 * Values stored in stringStates.
	 */
	final int STATE_IDLE=0,STATE_SOUNDING=1;
	final int STATE_PLAYED=2,STATE_MISSED=2;
	/**
	 * Draws from back to front: background, the six columns with their fret labels, inlay dots,
	 * strings by state, pins, then score marks.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//画背景
		canvas.drawBitmap(background,null,bgRect,textPaint);
		for(int i=0;i<6;i++){
			canvas.drawBitmap(pinBitmap,null,pinRects[i],textPaint);
			canvas.drawText(""+(i+fretOffset), pinRects[i].left, pinRects[i].bottom+viewHeight/22, textPaint);
		}
		// Dots sit between the columns labelled n-1 and n for n = 5, 7, 9, 12, 15 and 17, each
		// only while both columns are on screen. With fretOffset 4, dots appear at 5, 7 and 9. The
		// 12 dot is drawn twice, once between strings 1 and 2 and once between strings 4 and 5.
		if(4-fretOffset>=0)
			canvas.drawBitmap(dotBitmap, (pinRects[4-fretOffset].left+pinRects[5-fretOffset].left-dotWidth)/2, (stringRects[2].top+stringRects[3].top-dotHeight)/2, textPaint);
		if(6-fretOffset>=0&&7-fretOffset<6)
			canvas.drawBitmap(dotBitmap, (pinRects[6-fretOffset].left+pinRects[7-fretOffset].left-dotWidth)/2, (stringRects[2].top+stringRects[3].top-dotHeight)/2, textPaint);
		if(8-fretOffset>=0&&9-fretOffset<6)
			canvas.drawBitmap(dotBitmap, (pinRects[8-fretOffset].left+pinRects[9-fretOffset].left-dotWidth)/2, (stringRects[2].top+stringRects[3].top-dotHeight)/2, textPaint);
		if(11-fretOffset>=0&&12-fretOffset<6)
			canvas.drawBitmap(dotBitmap, (pinRects[11-fretOffset].left+pinRects[12-fretOffset].left-dotWidth)/2, (stringRects[1].top+stringRects[2].top-dotHeight)/2, textPaint);
		if(11-fretOffset>=0&&12-fretOffset<6)
			canvas.drawBitmap(dotBitmap, (pinRects[11-fretOffset].left+pinRects[12-fretOffset].left-dotWidth)/2, (stringRects[4].top+stringRects[5].top-dotHeight)/2, textPaint);
		if(14-fretOffset>=0&&15-fretOffset<6)
			canvas.drawBitmap(dotBitmap, (pinRects[14-fretOffset].left+pinRects[15-fretOffset].left-dotWidth)/2, (stringRects[2].top+stringRects[3].top-dotHeight)/2, textPaint);
		if(16-fretOffset>=0&&17-fretOffset<6)
			canvas.drawBitmap(dotBitmap, (pinRects[16-fretOffset].left+pinRects[17-fretOffset].left-dotWidth)/2, (stringRects[2].top+stringRects[3].top-dotHeight)/2, textPaint);
		
		for(int i=0;i<stringY.length;i++){
			// An expected note is only tinted while a song is playing and not paused; strings 0..2
			// use the white tip and 3..5 the yellow one.
			if(playing&&!paused&&(stringStates[i]==STATE_PLAYED)){
				if(i<3){
					canvas.drawBitmap(tipWhiteBitmap,null,stringRects[i],textPaint);
				}else{
					canvas.drawBitmap(tipYellowBitmap,null,stringRects[i],textPaint);
				}
			}else if(stringStates[i]==STATE_SOUNDING){
				if(i<3){
					canvas.drawBitmap(whiteStringBitmaps[stringFrames[i]%5],null,stringRects[i],textPaint);
				}else{
					canvas.drawBitmap(yellowStringBitmaps[stringFrames[i]%5],null,stringRects[i],textPaint);
				}
			}else{
				canvas.drawBitmap(lineBitmaps[i],null,stringRects[i],textPaint);
			}		
		}
		
		drawPins(canvas);

		if(Settings.scoreEnabled){
			for(int i=0;i<scoreMarks.size();i++){
				canvas.drawBitmap(scoreBitmap, ((MutableSpan)scoreMarks.get(i)).getStart(), ((MutableSpan)scoreMarks.get(i)).getEnd(), notePaint);
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Layout ignores the measure specs and uses Settings.screenWidth and screenHeight. It also
		// writes backgroundTop or backgroundLeft into Settings, which the loop below reads.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width=background.getWidth();
		int height=background.getHeight();
		// Fits the background to Settings.screenWidth by Settings.screenHeight, keeping its ratio, and
		// centers it. A wider image gets top offset Settings.backgroundTop, otherwise it gets left offset
		// Settings.backgroundLeft; only one offset is written per call. An 800x480 background into
		// 1280x720 gives width 1200, screenCode 40 and bgRect (40,0,1240,720).
		if(((float)width)/((float)height)>((float)Settings.screenWidth)/((float)Settings.screenHeight)){
			int bgHeight=height*Settings.screenWidth/width;
			Settings.backgroundTop=(Settings.screenHeight-bgHeight)/2;
			bgRect=new Rect(0,Settings.backgroundTop,Settings.screenWidth,Settings.backgroundTop+bgHeight);
		}else{
			int bgWidth=width*Settings.screenHeight/height;
			Settings.backgroundLeft=(Settings.screenWidth-bgWidth)/2;
			bgRect=new Rect(Settings.backgroundLeft,0,Settings.backgroundLeft+bgWidth,Settings.screenHeight);
		}
		stringRects=new Rect[6];
		pinRects=new Rect[6];
		viewWidth=bgRect.right-bgRect.left;
		viewHeight=bgRect.bottom-bgRect.top;
		stringY=new int[6];
		fretX=new int[6];
		for(int i=0;i<6;i++){
			// Strings spread over 64% of the height in five gaps, plus 3 px each, starting 8%
			// down. For viewHeight 720, string 0 is at 57 and string 5 at 532, plus Settings.backgroundTop.
			stringY[i]=viewHeight*64/100*i/5+i*3+viewHeight*16/200+Settings.backgroundTop;
			// Each string spans the full background width and is 70% of its line bitmap's height.
			stringRects[i]=new Rect(Settings.backgroundLeft,stringY[i],viewWidth+Settings.backgroundLeft,stringY[i]+lineBitmaps[i].getHeight()*7/10);
			// Six fret lines sit at 12%..72% of the width, so for viewWidth 1200 they fall at 144,
			// 288 ... 864 plus Settings.backgroundLeft. Everything right of fretX[5] is the strum
			// zone.
			fretX[i]=viewWidth*60/100*(i+1)/5+Settings.backgroundLeft;
			//pin的定义的时候只考虑上面的位置
			pinRects[i]=new Rect(fretX[i],stringY[0],fretX[i]+pinBitmap.getWidth()*3/5,stringY[0]+viewHeight*142/200);
		}
		// The dot is drawn at a scaled-down size; onDraw subtracts these sizes to center it.
		dotWidth=dotBitmap.getWidth()*8/10;
		dotHeight=dotBitmap.getHeight()*25/40;
	}
	
	/**
	 * A change in pointer count during a move resets lastTouchX, so the crossing check never
	 * compares positions from different fingers.
	 */
	int pointerCountPrev;
	int currentString;
	int noteNumber;
	int noteChannel;
	boolean playing;
	boolean started;
	/**
	 * While set, onStringPlayed reports touches without scoring them; onPinReleased clears it for
	 * the matching string.
	 */
	boolean awaitingPin;
	
	boolean paused;
	
	/**
	 * A release on currentString while awaitingPin is set marks the string as expected, so its
	 * next play scores. Any other release idles the string and removes its pin.
	 */
	public final void onPinReleased(int currentString){
		if(this.currentString==currentString&&awaitingPin){
			stringStates[currentString]=STATE_PLAYED;
			awaitingPin=false;
		}else{
			//压弦与为没有点的时候两个状态一样
			stringStates[currentString]=STATE_IDLE;
			pinFrets[currentString]=0;
		}
	}
	
	
	/**
	 * -1 means no earlier move position to compare against.
	 */
	int lastTouchX=-1;
	/**
	 * Maps a pointer number to a slot: i means above string i, 6 means below all strings, and -1
	 * means the pointer just hit a string.
	 */
	HashMap pointerStringMap=new HashMap();
	
	int lastPinString=-1;
	Handler uiHandler=new PlayRedrawHandler(this);
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// The pointer index is decoded from the action bits. While a song plays only x >= fretX[5]
		// reacts, and outside a song the whole view does.
		switch(event.getAction()&MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Every down reports onStop before any hit test, even outside the active area.
				listener.onStop();
				int index=(event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int fx=(int)event.getX(index);
				int fy=(int)event.getY(index);
				if(!playing||fx>=fretX[5]){
					for(int i=0;i<stringY.length;i++){
						// A string's hit band runs from half a line height above its top to one
						// line height below: top 57 and height 20 give 47..76.
						if(fy>=stringRects[i].top-lineBitmaps[i].getHeight()/2&&fy<stringRects[i].top+lineBitmaps[i].getHeight()){
							boolean finger=false;
							// The first column whose fret line lies right of x is pressed. While
							// playing, x is at least fretX[5], so no column matches and touches
							// only strum.
							for(int j=0;j<fretX.length;j++){
								if(fx<fretX[j]){
									finger=true;
									if(!Settings.multiTouchEnabled){
										// Without multi-touch a string keeps the highest column
										// pressed.
										if(j+1>pinFrets[i]){
											pinFrets[i]=j+1;
										}
										lastPinString=i;
									}else{
										// With multi-touch pinFretsTouch holds the labelled fret, and
										// tapping the same column again clears it.
										if(j+1==pinFretsTouch[i]+1-fretOffset){
											pinFretsTouch[i]=0;
										}else{
											pinFretsTouch[i]=j+1+fretOffset-1;
										}
									}
									invalidate();
									break;
								}
							}
							// The string sounds for a touch in the strum zone or with pin on.
							// Otherwise a fret tap only sets a pin.
							if(!finger||Settings.pinEnabled){
								if(!Settings.multiTouchEnabled){
									if(pinFrets[i]==0){
										onStringPlayed(i,0);
									}else{
										//判断几品
										onStringPlayed(i,pinFrets[i]+fretOffset-1);
									}
								}else{
									onStringPlayed(i,pinFretsTouch[i]);
								}
							}
							// -1 makes this pointer's next move only record its slot instead of
							// strumming.
							pointerStringMap.put(index, -1);
							break;
						}else if(fy<stringRects[i].top-lineBitmaps[i].getHeight()/2){
							pointerStringMap.put(index, i);
							break;
						}else if(i==5){
							pointerStringMap.put(index, 5+1);
						}
					}	
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				// A lift left of column 5's right edge clears pins in single-touch mode, and the
				// move tracking restarts either way.
				if(!playing||event.getX()>=fretX[5]){
					if(event.getX((event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT)<pinRects[5].right){
						clearPins();
					}
					lastTouchX=-1;
				}
				
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				int pc=event.getPointerCount();
				if(pointerCountPrev!=pc){
					lastTouchX=-1;
					pointerCountPrev=pc;
				}
				// Only the last pointer is followed during a move.
				int index=event.getPointerId(pc-1);
				int tx=(int)event.getX(pc-1);
				int ty=(int)event.getY(pc-1);
				if(!playing||tx>=fretX[5]){
					int currentTouchString=-1;
					for(int i=0;i<stringY.length;i++){
						// The slot is the first string whose top lies below the finger, or 6 below
						// all strings; this uses the same numbering as pointerStringMap.
						if(ty<stringRects[i].top){
							currentTouchString=i;
							break;
						}else if(i==5){
							currentTouchString=5+1;
						}
					}			
					if(currentTouchString!=-1&&pointerStringMap.containsKey(index)&&(Integer)pointerStringMap.get(index)!=-1){
						// A move down from slot a to slot b plays strings a..b-1 and a move up
						// plays a-1 down to b, so slot 1 to 4 strums 1, 2, 3, and 4 to 1 strums 3,
						// 2, 1. Equal slots play nothing.
						if((Integer)pointerStringMap.get(index)<currentTouchString){
							for(int i=(Integer)pointerStringMap.get(index);i<currentTouchString;i++){
								boolean finger=false;
								for(int j=0;j<fretX.length;j++){
									if(tx<fretX[j]){
										finger=true;
										if(!Settings.multiTouchEnabled){
											if(j+1>pinFrets[i]){
												// In single-touch mode a higher column clears every
												// other pin first, so only one string stays pinned
												// during a slide.
												for(int k=0;k<pinFrets.length;k++){
													pinFrets[k]=0;
												}
												pinFrets[i]=j+1;
												lastPinString=i;
											}
										}else{
											if(j+1==pinFretsTouch[i]+1-fretOffset){
												pinFretsTouch[i]=0;
											}else{
												pinFretsTouch[i]=j+1+fretOffset-1;
											}
										}
										invalidate();
										break;
									}
								}
								if(!finger||Settings.pinEnabled){
									if(!Settings.multiTouchEnabled){
										if(pinFrets[i]==0){
											onStringPlayed(i,0);
										}else{
											//判断几品
											onStringPlayed(i,pinFrets[i]+fretOffset-1);
										}
									}else{
										onStringPlayed(i,pinFretsTouch[i]);
									}
								}
							}
						}else{
							for(int i=(Integer)pointerStringMap.get(index)-1;i>=currentTouchString;i--){
								boolean finger=false;
								for(int j=0;j<fretX.length;j++){
									if(tx<fretX[j]){
										finger=true;
										if(!Settings.multiTouchEnabled){
											if(j+1>pinFrets[i]){
												for(int k=0;k<pinFrets.length;k++){
													pinFrets[k]=0;
												}
												pinFrets[i]=j+1;
											}
											lastPinString=i;
										}else{
											if(j+1==pinFretsTouch[i]+1-fretOffset){
												pinFretsTouch[i]=0;
											}else{
												pinFretsTouch[i]=j+1+fretOffset-1;
											}
										}
										invalidate();
										break;
									}
								}
								if(!finger||Settings.pinEnabled){
									if(!Settings.multiTouchEnabled){
										if(pinFrets[i]==0){
											onStringPlayed(i,0);
										}else{
											//判断几品
											onStringPlayed(i,pinFrets[i]+fretOffset-1);
										}
									}else{
										onStringPlayed(i,pinFretsTouch[i]);
									}
								}
							}
						}
					}
					
					pointerStringMap.put(index, currentTouchString);
					// Sliding from left of column 5 to its right, for example from 800 to 900 past
					// 864, clears the pins and redraws.
					if(lastTouchX!=-1&&lastTouchX<pinRects[5].left&&tx>pinRects[5].left){
						if(!Settings.multiTouchEnabled){
							clearPins();
						}
						invalidate();
					}
					lastTouchX=tx;
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Applied to the player on every startSong, so a change takes effect with the next song.
	 */
	double playSpeed=1.0;

	int lookaheadMillis=1000;
	int delayMillis=600;

	/**
	 * Null until initMidi and again after release; stopPlay skips all its work while it is null.
	 */
	SongPlayer midiPlayer;
	/**
	 * Holds MutableSpan points, start as x and end as y, added on hits and drawn by onDraw only
	 * while Settings.scoreEnabled is set.
	 */
	ArrayList scoreMarks;
	/**
	 * Created on the first startSong and kept for every later song.
	 */
	NoteUpdateThread updateThread;

	/**
	 * 播放midi的时候更新status
	 */
	public final void initMidi(){
		// Only the first call builds the player: it copies the gm.dls asset to storage, loads it
		// as the sound bank and registers localListener.
		if(midiPlayer==null){
			midiPlayer=new SongPlayer();
			String cacheSoundBank=FileUtils.copyAssetToStorage(getContext(), "gm.dls", "gm.dls");
			midiPlayer.setSoundBank(cacheSoundBank);
			midiPlayer.addListener(localListener);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this is set before initMidi can use
	 * it.
	 */
	PlaybackListener localListener = new PlayNoteListener(this);

}
