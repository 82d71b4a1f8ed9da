/*
 * Calls reschedule from the timer thread, so the scheduler refills its window periodically.
 */
package com.norteren.mobile.midilib.sequencer;

import java.util.TimerTask;

final class ScheduleRefillTask extends TimerTask
{

    final EventScheduler scheduler;

    ScheduleRefillTask(EventScheduler scheduler)
    {
        super();
        this.scheduler = scheduler;
    }

    public final void run()
    {
        scheduler.reschedule();
    }
}
