/*
 * Animates one string's fret in a ViewPlay on its own thread. The frame counter in stringFrames
 * goes from 0 to 9, and a redraw message is posted to uiHandler after each frame. At the end the
 * string goes back through onPinReleased while play is running and not paused; otherwise it is
 * reset to idle with pin fret 0.
 */
package com.norteren.magicguitar.view;

import com.norteren.magicguitar.config.Constants;

/**
 * Runs ten fret animation frames for one string. The string is set to STATE_SOUNDING as soon as the
 * thread is constructed.
 */
final class FretAnimThread extends Thread
{

    int index;
    final ViewPlay play;

    public FretAnimThread(ViewPlay viewplay, int i)
    {
        play = viewplay;
        index = i;
        viewplay.stringStates[i] = viewplay.STATE_SOUNDING;
    }

    public final void run()
    {
        for(int i = 0; i < 10; i++)
        {
            play.stringFrames[index] = i;
            play.uiHandler.sendEmptyMessage(0);
            try
            {
                Thread.sleep(Constants.frameDelayMillis);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }

        // The check passes only when the shared slot still reads 9. If another writer changed the
        // slot during the last sleep, the closing step is left to that writer.
        if(play.stringFrames[index] == 9)
        {
            if(play.playing && !play.paused)
            {
                play.onPinReleased(index);
            } else
            {
                play.stringStates[index] = play.STATE_IDLE;
                play.pinFrets[index] = 0;
            }
            play.uiHandler.sendEmptyMessage(0);
        }
    }
}
