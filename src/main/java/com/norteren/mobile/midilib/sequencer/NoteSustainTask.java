/*
 * Timer task run delayOffset ms before an event's off. A non-negative note is added once to
 * activeNotes and its track head is marked through markNoteEnd; the state becomes 2 either way.
 */
package com.norteren.mobile.midilib.sequencer;

final class NoteSustainTask extends ScheduledTask
{

    long scheduleTime;

    public NoteSustainTask(SongPlayer player, int note, int channel, int velocity, int id, int index, EventScheduler scheduler, long time)
    {
        this.note = note;
        this.id = id;
        this.channel = channel;
        this.velocity = velocity;
        this.player = player;
        this.index = index;
        this.scheduler = scheduler;
        scheduleTime = time;
    }

    public final void run()
    {
        if(note >= 0)
        {
            if(!player.activeNotes.contains(new NoteKey(id)))
                player.activeNotes.add(new NoteKey(note, channel, velocity, id));
            player.markNoteEnd(note, scheduleTime);
        }
        scheduler.setEventState(index, 2);
    }
}
