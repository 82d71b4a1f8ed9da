package com.norteren.mobile.midilib.sequencer;

/**
 * midi事件
 */
public final class NoteEvent extends NoteKey {

	long tick = -1;
	boolean active = false;
	boolean started = false;
	boolean ended = false;

	/**
	 * The constructor always sets tick, so the -1 default never remains.
	 */
	public NoteEvent(int tone, int color, int light, int nb, long tick) {
		super(tone, color, light, nb);
		this.tick = tick;
	}

}
