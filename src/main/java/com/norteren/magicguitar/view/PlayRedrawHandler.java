/*
 * Redraws the ViewPlay for each message it receives, whatever the message holds, so worker threads
 * can request redraws.
 */
package com.norteren.magicguitar.view;

import android.os.Handler;
import android.os.Message;

final class PlayRedrawHandler extends Handler
{
    final ViewPlay play;

    PlayRedrawHandler(ViewPlay viewplay)
    {
        play = viewplay;
    }

    public final void handleMessage(Message message)
    {
        play.invalidate();
    }
}
