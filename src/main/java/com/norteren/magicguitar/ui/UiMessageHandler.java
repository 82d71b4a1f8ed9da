package com.norteren.magicguitar.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norteren.magicguitar.R;
import com.norteren.magicguitar.config.Settings;

/**
 * Background thread update handler
 */
final class UiMessageHandler extends Handler {
	
	/**
	 * Creates and returns an instance of this object.
	 */
    UiMessageHandler(GuitarHeroActivity act) {
    	this.activity = act;
    }

    /**
     * Codes 0-6 are handled; any other code is ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
    	
	    if (msg.what == 0) { //pause
	        activity.btnPlay.setImageResource(R.drawable.b_play_n);
	
	    } else if (msg.what == 1) { //progress update
	        activity.progressBar.setMax(msg.arg1);
	        activity.progressBar.setProgress(msg.arg2);
	        // Shows arg2 over arg1; for example arg1 200 and arg2 50 show "50/200".
	        activity.progressBar.setLabel(new StringBuilder(String.valueOf(msg.arg2)).append("/").append(msg.arg1).toString());

	    } else if (msg.what == 2) { //MIDI file loaded, update the title
	
	    	// The bounds check skips the title when selectedSong is -1 or past the list end.
	    	if ((Settings.selectedSong >= 0) &&
	    		(Settings.selectedSong < activity.boughtSongs.size())) {
	        activity.midiTitle.setText((CharSequence) activity.boughtSongs.get(Settings.selectedSong));
	
	    	}	
	    } else if (msg.what == 3) { //display precision and reset the progress bar
	    	// Progress is zeroed before max, and the title is cleared too.
	    	activity.progressBar.setProgress(0);
	    	activity.progressBar.setMax(0);
	    	activity.midiTitle.setText("");
	    	Toast.makeText(activity, "正确率为：" + msg.obj + "%", Toast.LENGTH_LONG).show();
	    	
	    } else if (msg.what == 4) { //hide progress and display a message
	    	activity.hideProgress();
	    	// obj must be a String here, or the cast throws.
	    	Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
	    	
	    } else if (msg.what == 5) { //hide progress and show a dialog
	    	// obj must be an AlertDialog.Builder here, or the cast throws.
	    	activity.hideProgress();
	    	((AlertDialog.Builder)msg.obj).show();
	    	
	    } else if (msg.what == 6) { //refresh the song list
	    	// The adapter is refreshed on this thread after the list has changed.
	    	activity.songAdapter.notifyDataSetChanged();
	    }
    }
    
	final GuitarHeroActivity activity;

}
