/*
 * Plain text list over a name array supplied by the caller, one inflated row per name, with no
 * selection marking. A null array gives an empty list.
 */
package com.norteren.magicguitar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.magicguitar.ui.R;

public final class OptionsAdapter extends BaseAdapter {
	Context mCon;
	LayoutInflater minflater;
	String[] names;
	final String tag = "AdapterListViewOptions";
	
	public OptionsAdapter(Context con,String[] items) {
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
	 * Item and id are both the position itself, so callers map a click back to names by index.
	 */
	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup root) {
		convertView = minflater.inflate(R.layout.item_layout,null);
		TextView tv2 = (TextView)convertView.findViewById(R.id.item_alert_hexian_tv_1);
		tv2.setText(names[pos]);
		return convertView;
	}

}
