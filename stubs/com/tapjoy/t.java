package com.tapjoy;

/** Stand-in for the points service: told of points earned. */
public interface t {
	void a(int earnedPoints);
}
