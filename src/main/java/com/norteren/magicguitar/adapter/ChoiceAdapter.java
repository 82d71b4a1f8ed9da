/*
 * Backs a list of the given names, one text row each, with a badge image shown only when the name
 * is in the shared Settings.selectedChords list. A null name array gives an empty list, and each
 * row is inflated anew, so a badge reflects the selection as it stands when that row is drawn.
 */
package com.norteren.magicguitar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.ui.R;

/**
 * Text list that shows a badge beside names found in Settings.selectedChords.
 */
public final class ChoiceAdapter extends BaseAdapter {
	Context mCon;
	LayoutInflater minflater;
	String[] names;
	final String tag = "AdapterListViewOptions";
	
	public ChoiceAdapter(Context con,String[] items) {
		mCon = con;
		names = items;
		minflater = LayoutInflater.from(mCon);
	}

	public final int getCount() {
		if(names == null) {
			return 0;
		}
		return names.length;
	}

	/**
	 * Both item and id are just the position, so a click is mapped back to names by index.
	 */
	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup root) {
		convertView = minflater.inflate(R.layout.item_layout_choice,null);
		TextView tv2 = (TextView)convertView.findViewById(R.id.item_layout_tv);
		tv2.setText(names[pos]);
		ImageView iv = (ImageView)convertView.findViewById(R.id.item_layout_iv);
		
		// Membership is checked on every draw, so redrawing the list after the selection changes
		// updates the badges.
		if(Settings.selectedChords.contains(names[pos])) {
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.GONE);
		}
		return convertView;
	}

}
