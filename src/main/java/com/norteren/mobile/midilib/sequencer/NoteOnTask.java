/*
 * Timer task run at an event's start. It records the start through recordNote and sets state 1;
 * for a non-negative note it files a key in the note's pitch-class slot and in queuedNotes.
 */
package com.norteren.mobile.midilib.sequencer;

import java.util.List;

final class NoteOnTask extends ScheduledTask
{

    long scheduleTime;

    public NoteOnTask(SongPlayer player, int note, int channel, int velocity, int id, int index, EventScheduler scheduler, long time)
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
        player.recordNote(note, channel, velocity, id, scheduleTime);
        scheduler.setEventState(index, 1);
        if(note >= 0)
        {
            int i = SongPlayer.pitchClass(note);
            List list = (List)player.stringSlots.get(i);
            // Probing with an id-only key keeps each id at most once per list, even if the event
            // is issued again after a pause.
            if(!list.contains(new NoteKey(id)))
                list.add(new NoteKey(note, channel, velocity, id));
            if(!player.queuedNotes.contains(new NoteKey(id)))
                player.queuedNotes.add(new NoteKey(note, channel, velocity, id));
        }
    }
}
