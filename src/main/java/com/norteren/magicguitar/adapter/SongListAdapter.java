/*
 * Builds one list from two name lists owned by the caller: bought songs first, then a single
 * spacer row, then songs not yet bought. Positions run across all three sections, and
 * Settings.selectedSong is compared with that combined position to pick each row's background.
 */
package com.norteren.magicguitar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.magicguitar.config.Settings;
import com.norteren.magicguitar.ui.R;

import java.util.ArrayList;

public final class SongListAdapter extends BaseAdapter {
	Context mCon;
	LayoutInflater minflater;
	ArrayList  boughtName;
	ArrayList unboughtName;

	final String tag = "AdapterListViewOptions";
	
	public SongListAdapter(Context con, ArrayList boughtNameArray,ArrayList unboughtNameArray) {
		mCon = con;
		minflater = LayoutInflater.from(mCon);
		boughtName = boughtNameArray;
		unboughtName = unboughtNameArray;
	}

	// bought songs, one spacer row, then songs not yet bought
	public final int getCount() {
			// For example, 2 bought and 3 unbought songs give 6 rows, with the spacer at position
			// 2.
			return boughtName.size()+1+unboughtName.size();
	}

	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup root) {
		convertView = minflater.inflate(R.layout.item_layout_songs,null);
		// selectedSong starts at -1, which matches no position, so no row is highlighted until one
		// is chosen.
		if(pos == Settings.selectedSong) {
			convertView.setBackgroundResource(R.drawable.xml_click_3_s);
		} else {
			convertView.setBackgroundResource(R.drawable.xml_click_3_n);

		}
		TextView nameTv = (TextView)convertView.findViewById(R.id.item_layout_tv_title);
		TextView tipTv = (TextView)convertView.findViewById(R.id.item_layout_tv_tip);
		
		if(pos<boughtName.size()) {
			nameTv.setText((CharSequence)boughtName.get(pos));
			tipTv.setText("已购买");
			tipTv.setTextColor(Color.argb(255, 114, 114, 114));
		} else if(pos == boughtName.size()) {
			
			// This replaces the background set above, so the spacer never appears highlighted.
			convertView.setBackgroundResource(R.drawable.xml_rect_gray);

			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,Settings.screenHeight/10));
			// The height given in the constructor is overwritten here. With a screenHeight of 1200
			// the params start at 120, the row ends at 60, and the text size below is 20.
			convertView.getLayoutParams().height = Settings.screenHeight/20;

			nameTv.setText("每首曲目50点");
			nameTv.setTextSize(Settings.screenHeight/60);
			nameTv.setTextColor(Color.argb(255, 207, 230, 255));
		} else {
			// Skips the bought rows and the spacer: with 2 bought songs, position 4 reads
			// unboughtName index 1.
			nameTv.setText((CharSequence)unboughtName.get(pos-boughtName.size()-1));
			tipTv.setText("点击购买");
			tipTv.setTextColor(Color.argb(255, 176, 203, 66));
		}
		return convertView;
	}

}
