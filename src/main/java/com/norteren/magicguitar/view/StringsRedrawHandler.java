/*
 * Invalidates the ViewStrings for every message it handles, whatever the content, so animation
 * threads can trigger redraws.
 */
package com.norteren.magicguitar.view;

import android.os.Handler;
import android.os.Message;

final class StringsRedrawHandler extends Handler
{
    final ViewStrings strings;

    StringsRedrawHandler(ViewStrings viewstrings)
    {
        strings = viewstrings;
    }

    public final void handleMessage(Message message)
    {
        strings.invalidate();
    }
}
