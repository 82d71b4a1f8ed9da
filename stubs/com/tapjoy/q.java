package com.tapjoy;

import android.view.View;

/** Stand-in for the points service: answers a display ad request. */
public interface q {
	void getDisplayAdResponse(View adView);

	void d(String error);
}
