/*
 * Scrolls the ViewPlay score marks forever. Every 50 ms each MutableSpan's end moves down 13
 * units, a span found with a negative end is removed, and a redraw is requested. The stopped flag
 * sends exactly one more redraw when the list becomes empty, then the loop idles without redrawing
 * until marks appear again.
 */
package com.norteren.magicguitar.view;

import com.norteren.magicguitar.geometry.MutableSpan;

final class NoteUpdateThread extends Thread
{

    final ViewPlay play;

    NoteUpdateThread(ViewPlay viewplay)
    {
        play = viewplay;
    }

    public final void run()
    {
        while(true)
        {
            for(int i = 0; i < play.scoreMarks.size(); i++)
            {
                int j = ((MutableSpan)play.scoreMarks.get(i)).getEnd();
                if(j < 0)
                {
                    play.scoreMarks.remove(i);
                } else
                {
                    ((MutableSpan)play.scoreMarks.get(i)).setEnd(j - 13);
                }
            }

            if(play.scoreMarks.size() > 0)
            {
                play.uiHandler.sendEmptyMessage(0);
                play.stopped = false;
            }
            if(play.scoreMarks.size() == 0 && !play.stopped)
            {
                play.uiHandler.sendEmptyMessage(0);
                play.stopped = true;
            }
            try
            {
                Thread.sleep(50L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
    }
}
