/*
 * Opens the help screen from the main screen's menu and checks that its gallery holds three pages,
 * moves by one page for a hard fling and does not move for a slow one.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.norteren.magicguitar.view.ViewGallery;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpTest {

	/** The gallery scrolls by the clock: let the scroll end, then run what it posted. */
	static void settle() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void helpShowsThreePagesAndAFlingMovesOnePage() {
		GuitarHeroActivity main = App.start().get();
		main.findViewById(R.id.rl_menu_help).performClick();
		// Robolectric records the intent rather than starting the activity, so the help screen is
		// built from that intent by hand.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ViewGallery gallery = (ViewGallery) help.findViewById(R.id.gallery);
		assertEquals(3, gallery.getCount());
		assertEquals(0, gallery.getSelectedItemPosition());

		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 200, 0);
		// The finger travels 400 px left at -3000 px/s, which is expected to bring in the next
		// page.
		gallery.onFling(from, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 200, 0), -3000, 0);
		settle();
		assertEquals(1, gallery.getSelectedItemPosition());

		// Only 30 px to the right at 100 px/s: the page must stay at 1.
		gallery.onFling(from, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 630, 200, 0), 100, 0);
		settle();
		assertEquals(1, gallery.getSelectedItemPosition());
		// A fast fling to the right goes back to the first page.
		gallery.onFling(from, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 700, 200, 0), 3000, 0);
		settle();
		assertEquals(0, gallery.getSelectedItemPosition());
	}
}
