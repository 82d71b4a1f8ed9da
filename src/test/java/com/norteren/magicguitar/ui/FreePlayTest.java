/*
 * Tests free play on the string board by injecting touch events. It covers fretting a column with
 * one pointer while striking in the strum zone with another, swiping across strings, shifting
 * frets with the slider, and pins that stay when multi-touch is on.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * On the 800x480 board string 0 lies at y 38..54 and string 3 at 231; the fret columns end at x
 * 96, 192 .. 576, the strum zone is right of that, and the slider runs along y 450.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FreePlayTest {

	/**
	 * A pointer-down for pointer index 1, that is, a second finger while the first stays down.
	 */
	static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void aPinnedFretSoundsWhenTheStringIsStruckAndVibrates() {
		GuitarHeroActivity a = App.start().get();
		View board = a.findViewById(R.id.view_strings);
		ShadowSoundPool sounds = App.sounds(a);

		App.touch(board, MotionEvent.ACTION_DOWN, 150, 45);
		// Touching a fret column alone sounds nothing; the note needs a strike in the strum zone.
		assertFalse(sounds.wasResourcePlayed(R.raw.g0_42));
		App.touch(board, POINTER_1_DOWN, 150, 45, 700, 45);

		// string 0, column 2 at offset 1: fret 2, note 42
		assertTrue(sounds.wasResourcePlayed(R.raw.g0_42));
		Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
		// The strike also vibrates for 100 ms.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		// lifting the finger on the frets drops the pin
		App.touch(board, MotionEvent.ACTION_UP, 150, 45);
		App.touch(board, MotionEvent.ACTION_DOWN, 700, 45);
		assertTrue(sounds.wasResourcePlayed(R.raw.g0_40));
	}

	@Test
	public void aSwipePlaysEveryStringItCrosses() {
		Settings.shakeEnabled = false;
		GuitarHeroActivity a = App.start().get();
		View board = a.findViewById(R.id.view_strings);
		ShadowSoundPool sounds = App.sounds(a);

		App.touch(board, MotionEvent.ACTION_DOWN, 700, 10);
		// Moving from y 10 to 200 crosses strings 0 to 2 (notes 40, 35 and 31) but stops short of
		// string 3 at y 231, so note 26 stays silent.
		App.touch(board, MotionEvent.ACTION_MOVE, 700, 200);

		assertTrue(sounds.wasResourcePlayed(R.raw.g0_40));
		assertTrue(sounds.wasResourcePlayed(R.raw.g0_35));
		assertTrue(sounds.wasResourcePlayed(R.raw.g0_31));
		assertFalse(sounds.wasResourcePlayed(R.raw.g0_26));
	}

	@Test
	public void theSliderShiftsTheFretsOfTheColumns() {
		GuitarHeroActivity a = App.start().get();
		View board = a.findViewById(R.id.view_strings);

		// stop 4 of the slider: offset 5
		App.touch(board, MotionEvent.ACTION_DOWN, 313, 450);
		// The fret touch is a fresh ACTION_DOWN; x 50 lies in column 1, which ends at x 96.
		App.touch(board, MotionEvent.ACTION_DOWN, 50, 45);
		App.touch(board, POINTER_1_DOWN, 50, 45, 700, 45);

		// column 1 at offset 5: fret 5, note 45
		assertTrue(App.sounds(a).wasResourcePlayed(R.raw.g0_45));
	}

	@Test
	public void withMultiTouchPinsStayAndASecondTapRemovesThem() {
		GuitarHeroActivity a = App.start().get();
		Settings.multiTouchEnabled = true;
		View board = a.findViewById(R.id.view_strings);
		ShadowSoundPool sounds = App.sounds(a);

		App.touch(board, MotionEvent.ACTION_DOWN, 150, 45);
		// With multi-touch on, lifting the finger keeps the pin, so the strike gives fret 2 (note
		// 42) instead of the open note 40.
		App.touch(board, MotionEvent.ACTION_UP, 150, 45);
		App.touch(board, MotionEvent.ACTION_DOWN, 700, 45);
		assertTrue(sounds.wasResourcePlayed(R.raw.g0_42));
		assertFalse(sounds.wasResourcePlayed(R.raw.g0_40));

		App.touch(board, MotionEvent.ACTION_DOWN, 150, 45);
		// A second tap on the pinned column removes the pin, and the open string sounds again.
		App.touch(board, MotionEvent.ACTION_DOWN, 700, 45);
		assertTrue(sounds.wasResourcePlayed(R.raw.g0_40));
	}
}
