package com.norteren.mobile.midilib.sequencer;

/**
 * Third stage. Hands the note to dispatchNoteOn, which may pause playback while the note stays
 * active, then sets state 3.
 */
final class NoteOffTask extends ScheduledTask
{

    long scheduleTime;

    public NoteOffTask(SongPlayer songplayer, int i, int j, int k, int l, int i1, EventScheduler eventscheduler, long l1)
    {
        player = songplayer;
        note = i;
        channel = j;
        velocity = k;
        id = l;
        index = i1;
        scheduler = eventscheduler;
        scheduleTime = l1;
    }

    public final void run()
    {
        SongPlayer songplayer = player;
        int i = note;
        int j = channel;
        int k = velocity;
        int l = id;
        songplayer.dispatchNoteOn(i, j, k, l);
        scheduler.setEventState(index, 3);
    }
}
