/*
 * Single-method callback that reports an on/off change as a boolean.
 */
package com.norteren.magicguitar.view;

public interface ToggleListener
{

    public abstract void onToggle(boolean flag);
}
