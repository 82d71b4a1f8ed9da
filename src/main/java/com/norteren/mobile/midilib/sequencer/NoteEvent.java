/*
 * A note key tied to a tick, with flags recording whether the note is active, started and ended.
 */
package com.norteren.mobile.midilib.sequencer;

/**
 * midi事件
 */
public final class NoteEvent extends NoteKey {

	long tick = -1;
	boolean active = false;
	boolean started = false;
	boolean ended = false;

	public NoteEvent(int note, int channel, int velocity, int id, long tick) {
		super(note, channel, velocity, id);
		this.tick = tick;
	}

}
