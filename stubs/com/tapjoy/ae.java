package com.tapjoy;

/** Stand-in for the points service: answers a spend. */
public interface ae {
	void b(String currencyName, int pointTotal);

	void c(String error);
}
