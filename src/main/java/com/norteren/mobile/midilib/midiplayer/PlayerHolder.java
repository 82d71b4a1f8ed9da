/*
 * Holds one shared MidiPlayer, created when this holder class is first initialized.
 */
package com.norteren.mobile.midilib.midiplayer;

final class PlayerHolder {
	public static final MidiPlayer INSTANCE = new MidiPlayer();
}
