/*
 * Timer task that closes an event: it calls the player's notifyRestart and sets state 4, so later
 * passes schedule no task for it.
 */
package com.norteren.mobile.midilib.sequencer;

final class ResetTask extends ScheduledTask
{

    public ResetTask(SongPlayer player, int note, int index, EventScheduler scheduler)
    {
        this.player = player;
        this.note = note;
        this.index = index;
        this.scheduler = scheduler;
    }

    public final void run()
    {
        player.notifyRestart();
        scheduler.setEventState(index, 4);
    }
}
