/*
 * Keeps a list of TimedEvents in song time (ms) and turns them into delayed tasks on a
 * java.util.Timer. Each reschedule adds wall time since the last call, divided by tempoScale, to
 * elapsedTicks. It then schedules note-on, sustain, off and reset tasks for the unfinished events
 * inside a window, and queues a ScheduleRefillTask to call reschedule again. pause cancels the
 * timer and clears every scheduled flag; resume makes a new timer and reschedules. The tasks
 * advance each event's state from 0 through 4 by calling setEventState.
 */
package com.norteren.mobile.midilib.sequencer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class EventScheduler
{

    int delayOffset;
    long elapsedTicks;
    List events;
    long lastTickMillis;
    int lookaheadMs;
    boolean paused;
    /**
     * resolution and tempo keep the constructor's lookahead and delay unscaled; setSpeed derives
     * lookaheadMs and delayOffset from them.
     */
    int resolution;
    double tempoScale;
    int tempo;
    Timer timer;

    public EventScheduler(int lookahead, int delay, double tempoScale)
    {
        paused = false;
        timer = new Timer();
        elapsedTicks = 0L;
        events = new ArrayList();
        resolution = lookahead;
        tempo = delay;
        lookaheadMs = lookahead;
        delayOffset = delay;
        this.tempoScale = tempoScale;
    }

    public final synchronized void pause()
    {
        long l = lastTickMillis;
        lastTickMillis = System.currentTimeMillis();
        // Wall time since the last fold, divided by tempoScale, becomes event time: 1000 ms at
        // scale 2.0 adds 500.
        elapsedTicks = (long)(((double)elapsedTicks + (double)((lastTickMillis - l)) / tempoScale));
        if(timer != null)
        {
            timer.cancel();
            timer.purge();
        }
        paused = true;
        // The cancelled timer has dropped its tasks, so clearing the flags lets the next
        // reschedule issue every unfinished event again.
        for(int i = 0; i < events.size(); i++)
            ((TimedEvent)events.get(i)).scheduled = false;
    }

    public final void setEventState(int index, int state)
    {
        ((TimedEvent)events.get(index)).state = state;
    }

    public final void addEvent(Object payload, int time)
    {
        events.add(new TimedEvent(payload, time));
    }

    public final synchronized void resume()
    {
        if(paused)
        {
            paused = false;
            // A cancelled Timer accepts no new tasks, so a fresh one is needed.
            timer = new Timer();
            // Resetting the clock keeps the paused span out of elapsedTicks when reschedule folds
            // time.
            lastTickMillis = System.currentTimeMillis();
            reschedule();
        }
    }

    public final synchronized void reschedule()
    {
        long l = lastTickMillis;
        lastTickMillis = System.currentTimeMillis();
        elapsedTicks = (long)((double)(lastTickMillis - l) / tempoScale) + elapsedTicks;
        // i starts past the end, so if every event is finished or already scheduled, only the
        // refill task is queued.
        int i = events.size();
        int k = lookaheadMs;
        // The refill period k is at least 3000 ms, and events up to 3k ms ahead are scheduled on
        // each pass.
        if(k < 3000)
            k = 3000;
        // start from the first event that is neither finished nor already scheduled
        for(int j = 0; j < events.size(); j++)
        {
            if(((TimedEvent)events.get(j)).state < 4 && !((TimedEvent)events.get(j)).scheduled)
            {
                i = j;
                break;
            }
        }

        for(; i < events.size(); i++)
        {
            Object obj = ((TimedEvent)events.get(i)).payload;
            // Wall-clock delay to the event, negative if it is already due: time 5000, elapsed
            // 4000 and scale 1.5 give 1500 ms.
            long l1 = (long)((double)(((TimedEvent)events.get(i)).time - elapsedTicks) * tempoScale);
            // Events are sorted by time in SongPlayer.prepare, so the first one past the window
            // ends the pass.
            if(l1 > (long)(k * 3))
                break;
            if(obj == null)
            {
                System.out.println("fail to resume");
            } else
            {
                if(obj instanceof SendTask)
                {
                    // A TimerTask cannot be scheduled twice, so a new SendTask is built each pass,
                    // set lookaheadMs after the event and clamped at 0.
                    long l2 = (long)lookaheadMs + l1;
                    if(l2 < 0L)
                        l2 = 0L;
                    timer.schedule(new SendTask(((SendTask) (obj)).player, ((SendTask) (obj)).index, ((SendTask) (obj)).scheduler), l2);
                } else
                {
                    ScheduledTask task = (ScheduledTask)obj;
                    boolean scheduleReset = true;
                    // The cases fall through from the current state. State 0 gets all three tasks,
                    // 1 gets sustain and off, 2 gets only off, and 3 gets none; states 0 to 3 also
                    // get a ResetTask.
                    switch(((TimedEvent)events.get(i)).state)
                    {
                    case 0:
                        timer.schedule(new NoteOnTask(task.player, task.note, task.channel, task.velocity, task.id, task.index, this, ((TimedEvent)events.get(i)).time), l1 >= 0L ? l1 : 0L);
                        // fall through

                    case 1:
                        // Sustain runs delayOffset before the off. With lookahead 400, delay 100
                        // and l1 1000, the note-on fires at 1000, sustain at 1300 and off at 1400.
                        timer.schedule(new NoteSustainTask(task.player, task.note, task.channel, task.velocity, task.id, task.index, this, ((TimedEvent)events.get(i)).time), (long)lookaheadMs + l1 - (long)delayOffset >= 0L ? (long)lookaheadMs + l1 - (long)delayOffset : 0L);
                        // fall through

                    case 2:
                        timer.schedule(new NoteOffTask(task.player, task.note, task.channel, task.velocity, task.id, task.index, this, ((TimedEvent)events.get(i)).time), (long)lookaheadMs + l1 >= 0L ? (long)lookaheadMs + l1 : 0L);
                        break;

                    case 3:
                        break;

                    default:
                        scheduleReset = false;
                        break;
                    }
                    if(scheduleReset)
                    {
                        // task.channel holds the note's duration in ms, as built by
                        // SongPlayer.prepare. An off at 1400, a duration of 500 and scale 1.0 put
                        // the reset at 1900.
                        double resetDelay = (double)((long)lookaheadMs + l1) + (double)task.channel * tempoScale;
                        timer.schedule(new ResetTask(task.player, task.note, task.index, this), (long)(resetDelay >= 0.0D ? resetDelay : 0.0D));
                    }
                }
                ((TimedEvent)events.get(i)).scheduled = true;
            }
        }

        // Re-arms the refill so the window keeps moving forward every k ms.
        timer.schedule(new ScheduleRefillTask(this), k);
    }
}
