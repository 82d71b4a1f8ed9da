package com.umeng.a;

import android.content.Context;

/** Stand-in for the analytics service: session pause and resume are recorded nowhere. */
public final class a_2 {
	private a_2() {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
