package com.norteren.magicguitar.view;

/**
 * Description: Callback listener interface for players
 */

public interface StringListener {

	/**
     * Triggered when the a string is played
     * @param stringNbr	String index: 0, 1, ..., 5 on the board
	 * @param fretNbr Pinned fret on current string
     */
	public void onStringPlayed(int stringNbr, int fretNbr);
	
	/**
	 * Triggered when a touch starts on the strings
	 */
	public void onTouchStart();
}
