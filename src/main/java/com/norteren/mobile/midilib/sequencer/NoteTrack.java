/*
 * A track that begins at a head event, with a list of its events and dirty and locked flags.
 */
package com.norteren.mobile.midilib.sequencer;

import java.util.ArrayList;

/**
 * 轨道
 */
public final class NoteTrack {

	boolean dirty = false;
	boolean locked = false;
	NoteEvent head; // 首事件
	ArrayList events; // 轨道上的事件列表

	public NoteTrack(NoteEvent head) {
		this.head = head;
		events = new ArrayList();
	}

}
