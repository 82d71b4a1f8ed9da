package com.tapjoy;

/** Stand-in for the points service: answers an award. */
public interface g {
	void c(String currencyName, int pointTotal);

	void e(String error);
}
