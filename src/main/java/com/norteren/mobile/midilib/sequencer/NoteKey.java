package com.norteren.mobile.midilib.sequencer;

/**
 * equals and hashCode use id only, so contains(new NoteKey(id)) finds a note whatever its pitch,
 * channel or velocity.
 */
public class NoteKey
{

    int channel;
    int id;
    int note;
    int velocity;

    /**
     * Key holding only an id, used for lookups.
     */
    public NoteKey(int i)
    {
        id = i;
    }

    public NoteKey(int i, int j, int k, int l)
    {
        note = i;
        channel = j;
        velocity = k;
        id = l;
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
            obj = (NoteKey)obj;
            return id == ((NoteKey) (obj)).id;
        }
    }

    public int hashCode()
    {
        return id + 31;
    }
}
