/*
 * Identifies a note by id alone: equals and hashCode ignore note, channel and velocity, so a
 * NoteKey(id) probe finds the full key through contains.
 */
package com.norteren.mobile.midilib.sequencer;

public class NoteKey
{

    int channel;
    int id;
    int note;
    int velocity;

    public NoteKey(int id)
    {
        this.id = id;
    }

    public NoteKey(int note, int channel, int velocity, int id)
    {
        this.note = note;
        this.channel = channel;
        this.velocity = velocity;
        this.id = id;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
        {
            return false;
        } else
        {
            return id == ((NoteKey) obj).id;
        }
    }

    /**
     * Uses only id, matching equals.
     */
    public int hashCode()
    {
        return id + 31;
    }
}
