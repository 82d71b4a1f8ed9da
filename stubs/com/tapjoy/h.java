package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the offer-wall, points and ads service. It keeps a points balance that starts at
 * 0 and that nothing here raises: only a test's own call to setBalance does. Award, offers and
 * every ad answer with the service's refusal or "none".
 */
public final class h {

	static final String CURRENCY = "Points";
	static final String OFFLINE = "service not available";

	private static int balance;

	private h() {
	}

	/** For tests only. */
	public static void setBalance(int points) {
		balance = points;
	}

	public static void a() {
	}

	public static void a(Context context, String appId, String secretKey) {
	}

	public static void a(boolean displayAdAutoRefresh) {
	}

	public static void a(al videoListener) {
	}

	public static void a(t earnedPointsListener) {
	}

	public static void a(r displayAdSize) {
	}

	public static void a(ad listener) {
		listener.a(CURRENCY, balance);
	}

	public static void a(int points, ae listener) {
		if (points < 0 || points > balance) {
			listener.c("balance too low: " + balance);
		} else {
			balance -= points;
			listener.b(CURRENCY, balance);
		}
	}

	public static void a(g listener) {
		listener.e(OFFLINE);
	}

	public static void a(q listener) {
		listener.d(OFFLINE);
	}

	public static void a(w listener) {
		listener.b(OFFLINE);
	}

	/** Shows the offer wall; there is none here. */
	public static void b() {
	}

	/** Shows the full-screen ad; there is none here. */
	public static void c() {
	}
}
