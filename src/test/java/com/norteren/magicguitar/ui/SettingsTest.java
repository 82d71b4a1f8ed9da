/*
 * Opens the settings screen from the main menu, reads each switch's state from its drawn pixels,
 * drags two switches and checks the static flags in Settings, then restarts the main screen to see
 * the flags come back from storage. A flag is expected to change only when a drag is released, not
 * while it moves.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.magicguitar.config.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsTest {

	/** The switch's colour where its knob isn't: green when on, grey when off. */
	static boolean shownOn(View sw) {
		Bitmap b = Bitmap.createBitmap(sw.getWidth(), sw.getHeight(), Bitmap.Config.ARGB_8888);
		sw.draw(new Canvas(b));
		int c = b.getPixel(sw.getWidth() / 4, sw.getHeight() / 2);
		// The margin keeps grey out: a pixel of (128,128,128) gives 128 > 178, false, while green
		// must beat red by at least 51.
		return Color.green(c) > Color.red(c) + 50;
	}

	@Test
	public void switchesShowTheFlagsChangeThemOnReleaseAndTheyOutliveARestart() {
		ActivityController<GuitarHeroActivity> main = App.start();
		main.get().findViewById(R.id.rl_menu_set).performClick();
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		GuitarHeroSettings settings = Robolectric.buildActivity(GuitarHeroSettings.class, open).setup().get();
		View shake = settings.findViewById(R.id.switch_shake);
		View multiTouch = settings.findViewById(R.id.switch_multi_touch);

		assertTrue(shownOn(shake));
		assertFalse(shownOn(multiTouch));
		assertFalse(shownOn(settings.findViewById(R.id.switch_pin)));
		assertTrue(shownOn(settings.findViewById(R.id.switch_score)));

		App.touch(multiTouch, MotionEvent.ACTION_DOWN, 10, 10);
		App.touch(multiTouch, MotionEvent.ACTION_MOVE, 90, 10);
		assertFalse(Settings.multiTouchEnabled);
		App.touch(multiTouch, MotionEvent.ACTION_UP, 90, 10);
		assertTrue(Settings.multiTouchEnabled);
		App.touch(shake, MotionEvent.ACTION_DOWN, 90, 10);
		App.touch(shake, MotionEvent.ACTION_UP, 10, 10);
		assertFalse(Settings.shakeEnabled);

		main.pause().stop();
		// The statics are set to the opposite of what the drags chose, so the values seen after
		// App.start() can only be read back from what was saved.
		Settings.multiTouchEnabled = false;
		Settings.shakeEnabled = true;
		App.start();
		assertTrue(Settings.multiTouchEnabled);
		assertFalse(Settings.shakeEnabled);
		// Score was never touched, so it keeps the on state shown at the start.
		assertEquals(true, Settings.scoreEnabled);
	}
}
