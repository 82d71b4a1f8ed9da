/*
 * Callbacks the play view reports to its host; onNoteDisplay receives the percent of notes played
 * correctly.
 */
package com.norteren.magicguitar.view;

public interface PlayViewCallback
{

    public abstract void onNoteDisplay(int i);

    public abstract void onNoteState(int i, int j, boolean flag);

    public abstract void onPause();

    public abstract void onProgress(int i, int j);

    public abstract void onStop();
}
