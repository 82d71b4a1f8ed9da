/*
 * Launches the splash activity under Robolectric and polls until it finishes. It then builds the
 * main activity from the intent the splash started and polls until the tone's samples are
 * registered. Finally it prints the screen size, the visible panel and the loaded tone.
 */
package com.norteren.magicguitar;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.ui.GuitarHeroActivity;
import com.norteren.magicguitar.ui.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host: the launcher activity in landscape, whose own 1 s timer opens the
 * main screen, then prints what the main screen holds. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Real sleeps let the splash's own timer fire; the loop has no time limit.
		while (!splash.isFinishing()) {
			Thread.sleep(50);
		}
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(GuitarHeroActivity.class, next).setup().get();
		// Samples load in the background, and the loop ends once 46 entries are registered, the
		// count the other tests expect for a loaded tone.
		while (Settings.soundIds.size() < 46) {
			Thread.sleep(50);
		}
		// Runs the work posted to the main looper, so panel visibility is settled before it is
		// read.
		shadowOf(getMainLooper()).idle();

		// panels and names are parallel arrays: index i of one labels index i of the other.
		int[] panels = { R.id.display_strings, R.id.display_hexian, R.id.display_play };
		String[] names = { "free play", "chords", "game" };
		System.out.println("screen " + Settings.screenWidth + "x" + Settings.screenHeight + ", splash finished: " + splash.isFinishing());
		for (int i = 0; i < panels.length; i++) {
			if (main.findViewById(panels[i]).getVisibility() == View.VISIBLE) {
				System.out.println("panel shown: " + names[i]);
			}
		}
		System.out.println("tone loaded: " + Constants.presetNames[Settings.selectedTone] + " ("
				+ Settings.soundIds.size() + " samples)");
	}
}
