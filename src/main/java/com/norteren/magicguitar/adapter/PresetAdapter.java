/*
 * Lists the preset names from Constants.presetNames. The row count and text come straight from
 * that array, and the badge is chosen by index, not by name.
 */
package com.norteren.magicguitar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.magicguitar.config.Constants;
import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.ui.R;

/**
 * Lists the preset names held in Constants and marks the one at Settings.selectedTone.
 */
public final class PresetAdapter extends BaseAdapter {
	Context mCon;
	LayoutInflater minflater;
	final String tag = "AdapterListViewOptions";
	
	public PresetAdapter(Context con) {
		mCon = con;
		minflater = LayoutInflater.from(mCon);
	}

	public final int getCount() {
			return Constants.presetNames.length;
	}

	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup root) {
		convertView = minflater.inflate(R.layout.item_layout_choice,null);
		TextView tv2 = (TextView)convertView.findViewById(R.id.item_layout_tv);
		tv2.setText( Constants.presetNames[pos]);

		// Settings.selectedTone is an index into presetNames and starts at 0, so the first preset
		// is badged until another is chosen. Only the matching row touches the badge, and other
		// rows keep the visibility their layout gives them.
		if(pos == Settings.selectedTone) {
			ImageView iv = (ImageView)convertView.findViewById(R.id.item_layout_iv);
			iv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
