/*
 * Receives each dispatched note pitch, and the end of playback, from SongPlayer.
 */
package com.norteren.mobile.midilib.sequencer;

public interface PlaybackListener
{

    public abstract void onNoteOn(int note);

    public abstract void onPlaybackEnd();
}
