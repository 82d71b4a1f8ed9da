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

	@Test
	public void eachButtonShowsTheServicesAnswer() {
		com.tapjoy.h.setBalance(0);
		GetScoreActivity a = Robolectric.buildActivity(GetScoreActivity.class).setup().get();
		TextView shown = (TextView) a.findViewById(R.id.PointsTextView);

		a.findViewById(R.id.GetPointsButton).performClick();
		App.idle(0);
		assertEquals("Points: 0", shown.getText().toString());

		a.findViewById(R.id.SpendPointsButton).performClick();
		App.idle(0);
		assertEquals("Spend Tap Points: balance too low: 0", shown.getText().toString());

		com.tapjoy.h.setBalance(30);
		a.findViewById(R.id.SpendPointsButton).performClick();
		App.idle(0);
		assertEquals("Points: 5", shown.getText().toString());

		a.findViewById(R.id.AwardPointsButton).performClick();
		App.idle(0);
		assertEquals("Award Points: service not available", shown.getText().toString());

		a.findViewById(R.id.DisplayAd).performClick();
		App.idle(0);
		assertEquals("Banner Ads: service not available", shown.getText().toString());

		a.findViewById(R.id.GetFeaturedApp).performClick();
		App.idle(0);
		assertEquals("No Full Screen Ad to display.", shown.getText().toString());

		a.findViewById(R.id.OffersButton).performClick();
		App.idle(0);
		assertEquals("No Full Screen Ad to display.", shown.getText().toString());
	}
}
