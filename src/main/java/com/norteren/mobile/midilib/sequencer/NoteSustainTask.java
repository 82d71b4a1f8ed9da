package com.norteren.mobile.midilib.sequencer;

/**
 * Second stage. Adds the note to activeNotes once per id, flags its played track and sets the
 * event state to 2.
 */
final class NoteSustainTask extends ScheduledTask
{

    long scheduleTime;

    public NoteSustainTask(SongPlayer songplayer, int i, int j, int k, int l, int i1, EventScheduler eventscheduler, long l1)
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
        if(note >= 0)
        {
            // A key with only the id is enough to spot a duplicate, since NoteKey compares ids
            // alone.
            if(!player.activeNotes.contains(new NoteKey(id)))
                player.activeNotes.add(new NoteKey(note, channel, velocity, id));
            player.markNoteEnd(note, scheduleTime);
        }
        scheduler.setEventState(index, 2);
    }
}
