package com.norteren.mobile.midilib.sequencer;

import java.util.TimerTask;

/**
 * Base carrying the note fields. As a bare payload in EventScheduler, its run does nothing and its
 * fields seed the stage tasks.
 */
class ScheduledTask extends TimerTask
{

    int channel;
    int index;
    int id;
    int note;
    SongPlayer player;
    EventScheduler scheduler;
    int velocity;

    public ScheduledTask()
    {
    }

    public ScheduledTask(SongPlayer songplayer, int i, int j, int k, int l, EventScheduler eventscheduler)
    {
        player = songplayer;
        note = i;
        channel = j;
        velocity = k;
        id = l;
        scheduler = eventscheduler;
    }

    public void run()
    {
    }
}
