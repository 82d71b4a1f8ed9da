/*
 * Shows the given series names with their bracket markers shortened, and badges each name held in
 * Settings.selectedSeries. A null array gives zero rows.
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
 * Like the choice list, but shortens bracket markers for display and checks
 * Settings.selectedSeries.
 */
public final class ChordChoiceAdapter extends BaseAdapter {
	Context mCon;
	LayoutInflater minflater;
	String[] names;
	final String tag = "AdapterListViewOptions";
	
	public ChordChoiceAdapter(Context con,String[] items) {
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

	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup root) {
		convertView = minflater.inflate(R.layout.item_layout_choice,null);
		TextView tv2 = (TextView)convertView.findViewById(R.id.item_layout_tv);
		// This changes only the display text: "[4]" and "[3]" become three dots and "[2]" becomes
		// one, so "C[4]" shows as "C..." and "G[2]" shows as "G.". Names without markers are shown
		// unchanged.
		String s = names[pos].replace("[4]","...").replace("[3]", "...").replace("[2]", ".");
		tv2.setText(s);
		ImageView iv = (ImageView)convertView.findViewById(R.id.item_layout_iv);
		
		// The lookup uses the raw name, so selectedSeries must hold the bracketed form, not the
		// shortened text on screen.
		if(Settings.selectedSeries.contains(names[pos])) {
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.GONE);
		}
		return convertView;
	}

}
