/*
 * Integer start and end pair whose end can be moved after construction while start stays fixed.
 */
package com.norteren.magicguitar.geometry;

public final class MutableSpan
{

	public MutableSpan(int i, int j)
	{
		start = i;
		end = j;
	}

	public final int getStart() {
		return start;
	}
	public final void setEnd(int i) {
		end = i;
	}
	public final int getEnd() {
		return end;
	}
	int start;
	int end;
}
