/*
 * Pairs a payload with its time, a scheduled flag and a state from 0 to 4 that the tasks advance.
 * Ordering is by ascending time.
 */
package com.norteren.mobile.midilib.sequencer;

final class TimedEvent
    implements Comparable
{

    Object payload;
    int time;
    boolean scheduled;
    int state;

    public TimedEvent(Object payload, int time)
    {
        this.payload = payload;
        this.time = time;
        scheduled = false;
        state = 0;
    }

    public final int compareTo(Object obj)
    {
        return time - ((TimedEvent) obj).time;
    }
}
