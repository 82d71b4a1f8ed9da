package com.tapjoy;

/** Stand-in for the points service's logging switch; logs nothing. */
public final class ac {
	private ac() {
	}

	public static void a() {
	}
}
