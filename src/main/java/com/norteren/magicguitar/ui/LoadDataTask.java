package com.norteren.magicguitar.ui;

import android.os.AsyncTask;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;

/**
 * Loads the guitar sound samples for the selected tuning
 */
final class LoadDataTask extends AsyncTask<Integer, Void, Void> {

	/**
	 * Creates and returns an instance of the data loading task.
	 */
    LoadDataTask(GuitarHeroActivity act) {
    	// Runs off the UI thread; only onPreExecute and onPostExecute touch the activity's
    	// dialogs.
    	this.activity = act;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final Void doInBackground(Integer... params) {

    	// The previous tuning's sounds are released before the new set is loaded into the same
    	// keys.
    	activity.soundPlayer.unloadAll();
    	
    	//tone index, range 0-7
    	int toneIndex = params[0];

    	// Any index outside 0-7 loads no notes, but the mute sound and currentToneIndex are
    	// still set.
    	switch (toneIndex) {
    		// Keys 16 to 60 give 45 notes, so each tuning array must have at least 45 entries
    		// (i-16 runs 0 to 44).
    		case 0: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning0Sounds[i-16]);
    			// Keys are the same 16-60 note numbers StringPluckListener and
    			// PlayCallbackListener pass to playNote.
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 1: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning1Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 2: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning2Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 3: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning3Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 4: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning4Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 5: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning5Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 6: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning6Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    		case 7: for (int i=16; i<=60; ++i) {
    			int soundId = activity.soundPlayer.loadSound(activity, Constants.tuning7Sounds[i-16]);
    			Settings.soundIds.put(i, soundId);
    		} break;
    	}

    	//set the mute note
    	Settings.soundIds.put(15, activity.soundPlayer.loadSound(activity, R.raw.muted));

    	//set the current tone
    	activity.currentToneIndex = toneIndex;

        // Nothing is returned; completion is signalled only through onPostExecute.
        return null;
    }

    /**
     * Hides the loading dialog.
     */
    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.hideProgress();
    }
    
    /**
     * Displays the loading dialog.
     */
    @Override
    protected final void onPreExecute() {
    	super.onPreExecute();
    	// The progress dialog is shown on the UI thread before loading starts.
    	activity.showProgress("载入文件中");
    }
    
    //parent activity
    final GuitarHeroActivity activity;
}
