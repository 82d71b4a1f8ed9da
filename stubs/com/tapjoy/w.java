package com.tapjoy;

/** Stand-in for the points service: answers a full-screen ad request. */
public interface w {
	void a();

	void b(String error);
}
