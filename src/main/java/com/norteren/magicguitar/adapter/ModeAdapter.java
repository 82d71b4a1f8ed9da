/*
 * Fixed three-row menu that pairs each label with its icon by position and takes no data from the
 * caller.
 */
package com.norteren.magicguitar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.magicguitar.ui.R;

public final class ModeAdapter extends BaseAdapter {
	Context mCon;
	LayoutInflater minflater;
	final String[] names = new String[]{"自由模式","和弦模式","游戏模式"};
	/**
	 * Parallel to names, so icons[i] is drawn beside names[i]. Both arrays must keep the same
	 * length and order, because getCount reads only names.
	 */
	final int[] icons = new int[]{R.drawable.b_mode1,R.drawable.b_mode2,R.drawable.b_mode3};
	final String tag = "AdapterListViewOptions";
	
	public ModeAdapter(Context con) {
		mCon = con;
		minflater = LayoutInflater.from(mCon);
	}

	public final int getCount() {
		
			return names.length;
		
	}

	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup root) {
		// Each call inflates a new image-and-text row and fills both of its views for the
		// position.
		convertView = minflater.inflate(R.layout.item_layout_image_text,null);
		TextView tv = (TextView)convertView.findViewById(R.id.item_alert_mode_textview);
		tv.setText(names[pos]);
		ImageView iv = (ImageView)convertView.findViewById(R.id.item_alert_mode_imageview);
		iv.setImageResource(icons[pos]);
		return convertView;
	}

}
