/*
 * Drives one string's pluck animation in ViewStrings on a worker thread. Construction marks the
 * string as playing, and run clears that flag with a final redraw once the frames are done.
 */
package com.norteren.magicguitar.view;

import com.norteren.magicguitar.config.Constants;

/**
 * Steps one string's image through frames 0 to 9. It waits Constants.frameDelayMillis between
 * frames and asks for a redraw after each.
 */
final class StringAnimThread extends Thread
{

    int index;
    final ViewStrings strings;

    public StringAnimThread(ViewStrings viewstrings, int i)
    {
        strings = viewstrings;
        index = i;
        viewstrings.stringPlaying[i] = true;
    }

    public final void run()
    {
        for(int i = 0; i < 10; i++)
        {
            strings.stringImageIndex[index] = i;
            strings.handler.sendEmptyMessage(0);
            try
            {
                Thread.sleep(Constants.frameDelayMillis);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }

        // Clears the flag only if the slot still holds 9. If another thread wrote the slot during
        // the last sleep, that thread finishes the job.
        if(strings.stringImageIndex[index] == 9)
        {
            strings.stringPlaying[index] = false;
            strings.handler.sendEmptyMessage(0);
        }
    }
}
