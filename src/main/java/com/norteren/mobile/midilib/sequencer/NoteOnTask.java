package com.norteren.mobile.midilib.sequencer;

import java.util.List;

/**
 * First stage. Records the start tick and sets state 1. For real pitches it also adds one key per
 * id to the pitch-class slot and to the queue.
 */
final class NoteOnTask extends ScheduledTask
{

    long scheduleTime;

    public NoteOnTask(SongPlayer songplayer, int i, int j, int k, int l, int i1, EventScheduler eventscheduler, long l1)
    {
        note = i;
        id = l;
        channel = j;
        velocity = k;
        player = songplayer;
        index = i1;
        scheduler = eventscheduler;
        scheduleTime = l1;
    }

    public final void run()
    {
        player.recordNote(note, channel, velocity, id, scheduleTime);
        scheduler.setEventState(index, 1);
        // Notes with negative pitch only get their start tick recorded.
        if(note >= 0)
        {
            int i = SongPlayer.pitchClass(note);
            List list = (List)player.stringSlots.get(i);
            if(!list.contains(new NoteKey(id)))
                list.add(new NoteKey(note, channel, velocity, id));
            if(!player.queuedNotes.contains(new NoteKey(id)))
                player.queuedNotes.add(new NoteKey(note, channel, velocity, id));
        }
    }
}
