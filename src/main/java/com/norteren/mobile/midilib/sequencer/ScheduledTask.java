/*
 * Base timer task that carries one event's player, note, channel, velocity, id, index and
 * scheduler. The instances built in prepare are payload data only, which reschedule copies into
 * fresh tasks.
 */
package com.norteren.mobile.midilib.sequencer;

import java.util.TimerTask;

class ScheduledTask extends TimerTask
{

    int channel;
    /**
     * Position in the sorted event list, set in prepare and passed to setEventState.
     */
    int index;
    int id;
    int note;
    SongPlayer player;
    EventScheduler scheduler;
    int velocity;

    public ScheduledTask()
    {
    }

    public ScheduledTask(SongPlayer player, int note, int channel, int velocity, int id, EventScheduler scheduler)
    {
        this.player = player;
        this.note = note;
        this.channel = channel;
        this.velocity = velocity;
        this.id = id;
        this.scheduler = scheduler;
    }

    public void run()
    {
    }
}
