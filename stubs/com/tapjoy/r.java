package com.tapjoy;

/** Stand-in for the points service: display ad sizes. */
public enum r {
	b
}
