/*
 * Checks the splash screen: in landscape it loads the stored flags and the screen size into
 * Settings, creates a guitar folder on external storage and, no sooner than one second later,
 * opens the main screen and finishes; in portrait it shows its layout and nothing more.
 */
package com.norteren.magicguitar.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void splashReadsSettingsAndOpensTheMainScreenAfterOneSecond() throws Exception {
		// Only shake and pin are stored; multi-touch and score, left unset, are expected to come
		// out off and on.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, 0).edit()
				.putBoolean(Constants.SHAKE_KEY, false).putBoolean(Constants.PIN_KEY, true).commit();

		long start = System.nanoTime();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();

		assertNotNull(((ImageView) splash.findViewById(R.id.imageview)).getDrawable());
		// The qualifiers give 800×480 dp at mdpi, where one dp is one pixel.
		assertEquals(800, Settings.screenWidth);
		assertEquals(480, Settings.screenHeight);
		assertFalse(Settings.shakeEnabled);
		assertFalse(Settings.multiTouchEnabled);
		assertTrue(Settings.pinEnabled);
		assertTrue(Settings.scoreEnabled);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "guitar").isDirectory());

		// the timer opens the main screen, then finishes the splash
		App.waitFor(splash::isFinishing);
		assertTrue(System.nanoTime() - start >= 1_000_000_000L);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuitarHeroActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port-mdpi")
	public void inPortraitTheSplashOnlyShowsItsLayout() throws Exception {
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// This is real time, 200 ms past the one second the first test measures with
		// System.nanoTime; idling the looper then runs anything the splash had posted, so an
		// opened screen would show up.
		Thread.sleep(1200);
		shadowOf(getMainLooper()).idle();

		assertNull(((ImageView) splash.findViewById(R.id.imageview)).getDrawable());
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
