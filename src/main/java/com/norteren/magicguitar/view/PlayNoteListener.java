package com.norteren.magicguitar.view;

import android.util.Log;
import com.norteren.mobile.midilib.sequencer.PlaybackListener;

/**
 * Turns sequencer playback events into the play view's counters, string choice and fret state.
 */
final class PlayNoteListener
    implements PlaybackListener
{

    final ViewPlay play;

    PlayNoteListener(ViewPlay viewplay)
    {
        play = viewplay;
    }

    public final void onPlaybackEnd()
    {
        // Guards the division. With 7 correct out of 8 notes, the percentage passed on is 87,
        // since integer division truncates.
        if(play.totalNotes != 0)
            play.listener.onNoteDisplay((play.correctCount * 100) / play.totalNotes);
        play.totalNotes = 0;
        play.playedNotes = 0;
        play.correctCount = 0;
        play.playing = false;
    }

    /**
     * Ignored unless the view is playing. Pitch is offset by 24 before the fret lookup, so pitch
     * 24 maps to fret 0.
     */
    public final void onNoteOn(int note)
    {
        if(play.playing)
        {
            System.out.println("=============note on==================");
            Log.i("ViewPlay", (new StringBuilder("Note On Pitch = ")).append(note).toString());
            if(!play.started)
                play.started = true;
            play.noteNumber = note;
            // When paused, the note plays with no string and no pin to wait for, and setFret
            // counts it through onStringPlayed. Otherwise a string group is picked and awaitingPin
            // is raised.
            if(play.paused)
            {
                play.currentString = -1;
                play.awaitingPin = false;
            } else
            {
                play.currentString = ViewPlay.getFretGroup(note - 24);
                play.awaitingPin = true;
            }
            play.setFret(note - 24, play.paused);
        }
    }
}
