/*
 * Helper shared by the UI tests. start() clears process-wide Settings and storage state, launches
 * the splash and then the main activity from the intent it starts, and waits until tone 0 is
 * loaded. waitFor() drives the main looper while background threads run, touch() builds
 * multi-pointer events, and get() and set() reach private fields by reflection.
 */
package com.norteren.magicguitar.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.file.FileUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/** Starts the app as its launcher does, and touches, waits and looks inside for the tests. */
final class App {

	static ActivityController<GuitarHeroActivity> start() {
		// the process-wide state a fresh launch starts with
		Settings.selectedChords.clear();
		Settings.selectedSeries.clear();
		Settings.soundIds.clear();
		Settings.selectedSong = -1;
		Settings.selectedTone = 0;
		set(FileUtils.class, null, "storageDir", null);
		com.tapjoy.h.setBalance(0);

		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Waiting on the started intent, rather than on the splash finishing, hands over as soon
		// as the splash timer fires.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		ActivityController<GuitarHeroActivity> main = Robolectric.buildActivity(GuitarHeroActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		// currentToneIndex reaches 0 once the default tone has loaded, so callers get a board that
		// is ready.
		waitFor(() -> main.get().currentToneIndex == 0);
		return main;
	}

	static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets background work go on, running the main looper, until the condition holds (10 s at most). */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// Each round advances the looper by 20 ms of shadow time and sleeps 20 ms of real time, so
		// both posted callbacks and background threads make progress.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(20);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle runs anything posted when the condition became true; the assert then reports
		// a timeout if the condition still fails.
		idle(0);
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** One touch event; xy holds x, y for each pointer. */
	static void touch(View view, int action, float... xy) {
		// An odd trailing value in xy is ignored by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Pointer ids run from 0 to n-1 and both times are 0; a pointer-down action must carry its
		// pointer index in the action value, as FreePlayTest does.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static ShadowSoundPool sounds(GuitarHeroActivity activity) {
		return shadowOf((SoundPool) get(activity.soundPlayer, "soundPool"));
	}

	static Object get(Object owner, String name) {
		try {
			// Only fields declared on the owner's runtime class are found, not inherited ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Class<?> type, Object owner, String name, Object value) {
		try {
			// The declaring class is passed explicitly, so a null owner sets a static field, as
			// start() does for FileUtils.
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
