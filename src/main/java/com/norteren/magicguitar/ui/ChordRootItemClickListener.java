package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norteren.magicguitar.adapter.ChoiceAdapter;
import com.norteren.magicguitar.config.Constants;

/**
 * Chord root item click listener
 */
final class ChordRootItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Creates and returns an instance of this listener
	 */
	ChordRootItemClickListener(GuitarHeroActivity act) {
		this.activity = act;
	}
	
    /**
     * position indexes chordLists, so the root list may not be longer than chordLists.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
    	//update the chord list
		activity.chordListView.setAdapter(new ChoiceAdapter(activity, Constants.chordLists[position]));
    }
    
    //parent activity
    final GuitarHeroActivity activity;
}
