/*
 * Handles a tap in the song list: it closes the dialog, then either selects and starts an owned
 * song or starts a points query for a purchase.
 */
package com.norteren.magicguitar.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norteren.magicguitar.config.Settings;
import com.tapjoy.h;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final GuitarHeroActivity activity;

	ListItemClickListener(GuitarHeroActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int index,
			long id) {
		activity.songDialog.dismiss();
		if (index >= 0 && index < activity.boughtSongs.size()) {
			Settings.selectedSong = index;
			activity.songAdapter.notifyDataSetChanged();
			activity.isStopped = true;
			activity.midiLoaded = false;
			activity.togglePlayback();
		} else if (index > activity.boughtSongs.size()) {
			activity.showProgress("正在读取您的积分...");
			h.a();
			h.a(new PointsQueryCallback(this, index));
		}
	}

}
