/*
 * Presses each button of the points screen and checks the text it shows against what the stubbed
 * service class com.tapjoy.h answers, setting that class's static balance before and between
 * presses.
 */
package com.norteren.magicguitar.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GetScoreTest {

	GetScoreActivity screen;

	/** Presses the button and gives back what the text view then shows. */
	String press(int button) {
		screen.findViewById(button).performClick();
		App.idle(0);
		return ((TextView) screen.findViewById(R.id.PointsTextView)).getText().toString();
	}

	@Test
	public void eachButtonShowsTheServicesAnswer() {
		// The balance is static in com.tapjoy.h, so it is reset before the screen is built.
		com.tapjoy.h.setBalance(0);
		screen = Robolectric.buildActivity(GetScoreActivity.class).setup().get();

		assertEquals("Points: 0", press(R.id.GetPointsButton));
		assertEquals("Spend Tap Points: balance too low: 0", press(R.id.SpendPointsButton));
		com.tapjoy.h.setBalance(30);
		// The stub takes the spend from 30 and reports the rest, so showing 5 means the screen
		// spends 25.
		assertEquals("Points: 5", press(R.id.SpendPointsButton));
		assertEquals("Award Points: service not available", press(R.id.AwardPointsButton));
		assertEquals("Banner Ads: service not available", press(R.id.DisplayAd));
		assertEquals("No Full Screen Ad to display.", press(R.id.GetFeaturedApp));
		assertEquals("No Full Screen Ad to display.", press(R.id.OffersButton));
	}
}
