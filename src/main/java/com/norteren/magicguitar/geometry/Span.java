/*
 * Start and end integer pair, with getters only and no setters.
 */
package com.norteren.magicguitar.geometry;

public final class Span
{

	public Span(int i, int j)
	{
		start = i;
		end = j;
	}

	public final int getStart() {
		return start;
	}
	public final int getEnd() {
		return end;
	}
	int start;
	int end;
}
