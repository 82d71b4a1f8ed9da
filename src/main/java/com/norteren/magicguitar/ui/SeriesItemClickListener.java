package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norteren.magicguitar.adapter.ChoiceAdapter;
import com.norteren.magicguitar.config.AnimationTiming;

/**
 * Series item click listener
 */
final class SeriesItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Creates and returns an instance of this listener
	 */
	SeriesItemClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    /**
     * position indexes chordLists, so the series list may not be longer than chordLists.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
    	//update series
		activity.hexianFretListView.setAdapter(new ChoiceAdapter(activity, AnimationTiming.chordLists[position]));
    }
    
    //parent activity
    final GuitarHeroActivity activity;
}
