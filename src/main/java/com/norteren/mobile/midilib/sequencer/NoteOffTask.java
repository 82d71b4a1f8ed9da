/*
 * Timer task for an event's last step. It passes the note to SongPlayer.dispatchNoteOn, then sets
 * the event's state to 3, after which reschedule only adds the reset.
 */
package com.norteren.mobile.midilib.sequencer;

final class NoteOffTask extends ScheduledTask
{

    long scheduleTime;

    public NoteOffTask(SongPlayer player, int note, int channel, int velocity, int id, int index, EventScheduler scheduler, long time)
    {
        this.player = player;
        this.note = note;
        this.channel = channel;
        this.velocity = velocity;
        this.id = id;
        this.index = index;
        this.scheduler = scheduler;
        scheduleTime = time;
    }

    public final void run()
    {
        player.dispatchNoteOn(note, channel, velocity, id);
        scheduler.setEventState(index, 3);
    }
}
