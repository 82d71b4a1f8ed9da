package com.tapjoy;

/** Stand-in for the points service: video ad events. */
public interface al {
	void b();

	void b(int errorCode);

	void c();
}
