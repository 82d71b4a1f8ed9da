package com.tapjoy;

/** Stand-in for the points service: answers a points query. */
public interface ad {
	void a(String currencyName, int pointTotal);

	void a(String error);
}
