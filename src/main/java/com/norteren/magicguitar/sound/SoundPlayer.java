/*
 * Plays pitched notes through one shared SoundPool, looking up sound ids in Settings.soundIds by
 * note number. loadSound creates the pool on first use and release drops it, after which the next
 * load builds a new one.
 */
package com.norteren.magicguitar.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.norteren.magicguitar.config.Settings;

public final class SoundPlayer {
	
	int streamId;
	SoundPool soundPool;
	boolean paused;	
	
	public final int loadSound(Context con,int ResId) {
		if(soundPool == null) {
			soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
		}
		return soundPool.load(con,ResId,1);
	}
	
	// notes are clamped to the loaded range 15..60
	public final void playNote(int note) {
		if(note < 0) note = 15;
		else if(note < 15) note = 16;
		else if(note> 60) {
			note = 60;
		}
		if(soundPool == null || Settings.soundIds == null || !Settings.soundIds.containsKey(note)) return;
		int soundId = (Integer)Settings.soundIds.get(note);

		// Only the latest stream id is kept, so pause and resume act on the most recently played
		// note alone.
		streamId = soundPool.play(soundId, 1, 1, 0, 0, 1);

	}
	
	public final boolean isPaused() 
	{
		return paused;
	}
	public final void pause() 
	{
		paused = true;
		soundPool.pause(streamId);
	}
		
	public final void resume() 
	{
		soundPool.resume(streamId);
		paused = false;
	}
	
	public final void unloadAll() 
	{
		if(soundPool != null) {
			// Only keys 15 through 60 are unloaded, and the id map is then cleared either way.
			for(int i = 15; i <=60;i++) {
				if(Settings.soundIds.get(i) != null) soundPool.unload((Integer)Settings.soundIds.get(i));
			}
			
			Settings.soundIds.clear();
		}
	}
	public final void release() 
	{
		if(soundPool != null) {
			for(int i = 15; i <=60;i++) {
				if(Settings.soundIds.get(i) != null) soundPool.unload((Integer)Settings.soundIds.get(i));
			}
			
			Settings.soundIds.clear();
			soundPool.release();
			soundPool = null;
		}
	}
}
