/*
 * Process-wide mutable state that adapters and the sound player read and write statically. The
 * screen sizes stay 0 until something assigns them.
 */
package com.norteren.magicguitar.config;

import java.util.ArrayList;
import java.util.HashMap;

public final class Settings {

public static int screenWidth = 0;
	
	public static int screenHeight = 0;
	public static int backgroundLeft = 0;
	

	
	public static int backgroundTop = 0;
	public static ArrayList selectedChords = new ArrayList<>();
	public static ArrayList selectedSeries = new ArrayList<>();
	/**
	 * Copied from Constants once, when this class is first initialized.
	 */
	public static int defaultMode = Constants.defaultMode;

	public static boolean scoreEnabled;

	public static HashMap soundIds = new HashMap<>();
	public static double speed = 0.0;
	public static int selectedTone = 0;
	
	public static int selectedSong = -1;
	public static boolean shakeEnabled;
	public static boolean multiTouchEnabled;
	public static boolean pinEnabled;

}
