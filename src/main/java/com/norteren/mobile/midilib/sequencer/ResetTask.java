package com.norteren.mobile.midilib.sequencer;

/**
 * Last stage. Notifies restart and sets state 4, after which reschedule never schedules the event
 * again.
 */
final class ResetTask extends ScheduledTask
{

    public ResetTask(SongPlayer songplayer, int i, int j, EventScheduler eventscheduler)
    {
        player = songplayer;
        note = i;
        index = j;
        scheduler = eventscheduler;
    }

    public final void run()
    {
        SongPlayer songplayer = player;
        int i = note;
        songplayer.notifyRestart();
        scheduler.setEventState(index, 4);
    }
}
