package com.norteren.magicguitar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapjoy.ac;
import com.tapjoy.ad;
import com.tapjoy.ae;
import com.tapjoy.al;
import com.tapjoy.g;
import com.tapjoy.h;
import com.tapjoy.q;
import com.tapjoy.r;
import com.tapjoy.t;
import com.tapjoy.w;

/**
 * Every SDK callback below only stores text or a view in fields and posts updateTask. The views
 * themselves are changed by GetScoreUpdater on the looper of the thread that created handler.
 */
public class GetScoreActivity extends Activity implements View.OnClickListener,
		ad, ae, al, g, q, t,
		w {

	final Handler handler = new Handler();
	final Runnable updateTask = new GetScoreUpdater(this);

	String currencyName;
	int points;

	TextView sdkVersionView;

	/**
	 * TapPoints View references.
	 */
	TextView pointsView;

	/**
	 * Handoff state between the callbacks and GetScoreUpdater. The updater clears messagePending
	 * and adPending once applied, so a repeated post changes nothing.
	 */
	String message = "";
	boolean messagePending = false;
	/**
	 * Set when points are earned, so the next total is appended to that message instead of
	 * replacing it. Cleared once used.
	 */
	boolean pointsAwarded = false;
	boolean adPending = false;

	/**
	 * References to objects in getscore.xml layout.
	 */
	RelativeLayout rootLayout;
	LinearLayout adLayout;

	/**
	 * Placeholder for the tapjoyconnect Display Ad View.
	 */
	View adView;

	/**
	 * OnCreate is called when first starting the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.getscore);

		ac.a();

		/*
		 * Connect to the tapjoy server.
		 */
		h.a(this.getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		/*
		 * Register this activity for SDK callbacks.
		 */
		h.a();
		h.a((al) this);

		h.a();
		h.a((t) this);

		/**
		 * Save references to objects in getscore.xml layout and install
		 * listeners (OnClickListener).
		 */
		rootLayout = (RelativeLayout) this.findViewById(R.id.RelativeLayout01);
		adLayout = (LinearLayout) this.findViewById(R.id.AdLinearLayout);

		((Button) this.findViewById(R.id.OffersButton))
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.GetPointsButton))
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.SpendPointsButton))
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.AwardPointsButton))
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.GetFeaturedApp))
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.DisplayAd)).setOnClickListener(this);

		/**
		 * Text views for the points and the SDK version.
		 */
		pointsView = (TextView) this.findViewById(R.id.PointsTextView);

		sdkVersionView = (TextView) this.findViewById(R.id.TapjoySDKVersionView);
		sdkVersionView.setText("SDK version: 8.2.0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * onPause is called just before an activity is put into the background or
	 * destroyed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		/****
		 * Turn off the display ad listener.
		 ***/
		h.a();
		// Pairs with the h.a(true) call made when the DisplayAd button is clicked.
		h.a(false);
		com.umeng.a.a_2.a(this);
	}

	/**
	 * onResume is called just before activity ready to interact with the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}

	/**
	 * Called when tap points have been earned.
	 */
	@Override
	public final void a(int earnedPoints) {
		/**
		 * Construct the string termed 'message' displaying tappoints after it is
		 * awarded.
		 **/
		pointsAwarded = true;
		messagePending = true;
		// Example: earnedPoints 10 gives "You've just earned 10 Tap Points!".
		message = "You've just earned " + earnedPoints + " Tap Points!";
		handler.post(updateTask);
	}

	/**
	 * Called with the current point total.
	 */
	@Override
	public final void a(String currencyName, int points) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + points);

		this.currencyName = currencyName;
		this.points = points;

		/**
		 * Construct of the string termed 'message' displaying the tap points.
		 **/
		messagePending = true;

		// With pointsAwarded, 10 earned then a total of 110 shows two lines: the earned text, then
		// "Points: 110". Otherwise the total replaces the text.
		if (pointsAwarded) {
			message += "\n" + currencyName + ": " + points;
			pointsAwarded = false;
		} else {
			message = currencyName + ": " + points;
		}

		handler.post(updateTask);

	}

	/**
	 * Called when the point total could not be retrieved.
	 */
	@Override
	public final void a(String error) {
		Log.i("EASY_APP", "getTapPoints error: " + error);

		messagePending = true;
		message = "Unable to retrieve tap points from server.";

		handler.post(updateTask);

	}

	/**
	 * Called with the remaining point total after spending points.
	 */
	@Override
	public final void b(String currencyName, int points) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + points);

		messagePending = true;
		message = currencyName + ": " + points;

		handler.post(updateTask);

	}

	/**
	 * Called when no full screen ad is available.
	 */
	@Override
	public final void b(String error) {
		Log.i("EASY_APP", "No Full Screen Ad to display: " + error);

		messagePending = true;
		message = "No Full Screen Ad to display.";

		handler.post(updateTask);
	}

	/**
	 * Called when spending points failed.
	 */
	@Override
	public final void c(String error) {
		Log.i("EASY_APP", "spendTapPoints error: " + error);

		messagePending = true;
		message = "Spend Tap Points: " + error;

		handler.post(updateTask);
	}

	/**
	 * Called with the new point total.
	 */
	@Override
	public final void c(String currencyName, int points) {
		messagePending = true;
		message = currencyName + ": " + points;

		handler.post(updateTask);
	}

	/**
	 * Called when awarding points failed.
	 */
	@Override
	public final void e(String error) {
		messagePending = true;
		message = "Award Points: " + error;

		handler.post(updateTask);
	}

	/**
	 * Called when the display ad could not be loaded.
	 */
	@Override
	public final void d(String error) {
		Log.i("EASY_APP", "getDisplayAd error: " + error);

		messagePending = true;
		message = "Banner Ads: " + error;

		handler.post(updateTask);

	}

	/**
	 * Called when a video is ready.
	 */
	@Override
	public final void b() {
		Log.i("EASY_APP", "VIDEO READY");

		messagePending = true;
		message = "VIDEO READY!";

		handler.post(updateTask);
	}

	/**
	 * Called when a video error occurs.
	 */
	@Override
	public final void b(int error_code) {
		Log.i("EASY_APP", "VIDEO ERROR: " + error_code);
		// Unknown codes leave message unchanged, so the previous text is shown again because
		// messagePending is still set.
		switch (error_code) {
			case 1:
				message = "VIDEO ERROR: " + "No SD card or external media storage mounted on device";
				break;
			case 2:
				message = "VIDEO ERROR: " + "Network error on init videos";
				break;
			case 3:
				message = "VIDEO ERROR: " + "Error playing video";
				break;
			default:
				break;
			
		}
		
		messagePending = true;
		handler.post(updateTask);

	}

	/**
	 * Called when a video has finished playing.
	 */
	@Override
	public final void c() {
		// Logs only; the shown text does not change.
		Log.i("EASY_APP", "VIDEO COMPLETE");
	}

	/**
	 * Called when a full screen ad is available; shows it.
	 */
	@Override
	public final void a() {
		Log.i("EASY_APP", "Displaying Full Screen Ad..");
		h.a();
		h.c();
	}

	/**
	 * Called with the loaded display ad view.
	 */
	@Override
	public void getDisplayAdResponse(View adView) {
		this.adView = adView;

		int adViewWidth = adView.getLayoutParams().width;
		int adViewHeight = adView.getLayoutParams().height;
		Log.i("EASY_APP", "adView dimensions: " + adViewWidth + "x"
				+ adViewHeight);

		// Scale the ad down to the layout width, keeping its aspect ratio
		int adWidth = adLayout.getMeasuredWidth();
		// The ad is never widened beyond its own width, only narrowed to fit the layout.
		adWidth = adWidth > adViewWidth ? adViewWidth : adWidth;
		// Keeps the aspect ratio with integer truncation. A 320x50 ad in a 300 px layout gives
		// 300x46 (300*50/320 = 46.875).
		int adHeight = (adWidth * adViewHeight) / adViewWidth;

		ViewGroup.LayoutParams lpar = new ViewGroup.LayoutParams(adWidth, adHeight);
		adView.setLayoutParams(lpar);

		Log.i("EASY_APP", "adLinearLayout dimensions: "
				+ adLayout.getMeasuredWidth() + "x"
				+ adLayout.getMeasuredHeight());

		// The view is not attached here; updateTask adds it to adLayout, replacing any earlier ad.
		adPending = true;
		handler.post(updateTask);
	}

	/**
	 * onClick Code Sample for when the buttons are pressed.
	 */
	@Override
	public void onClick(View v) {
		// Only Button clicks are handled; other views fall through with no effect.
		if (v instanceof Button) {
			Button b = (Button) v;
			switch (b.getId()) {
				case R.id.GetFeaturedApp:
					h.a();
					h.a((w) this);
					break;
	
				case R.id.DisplayAd:
					h.a();
					h.a(true);
	
					h.a();
					h.a(r.b);
	
					h.a();
					h.a((q) this);
					break;
	
				case R.id.OffersButton:
					h.a();
					h.b();
					break;
	
				case R.id.GetPointsButton:
					h.a();
					h.a((ad) this);
					break;
	
				case R.id.SpendPointsButton:
					// Each tap of this button spends a fixed 25 points.
					int pointsToSpend = 25;
	
					h.a();
					h.a(pointsToSpend, this);
					break;
	
				case R.id.AwardPointsButton:
					h.a();
					h.a((g) this);
					break;

				default:
					break;
			}
		}
	}

}
