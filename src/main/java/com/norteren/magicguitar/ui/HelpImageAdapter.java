/*
 * Supplies a Gallery with one full-size, centred image per help page, taking the count from
 * helpActivity.helpImageIds and each bitmap from helpActivity.bitmaps at the same position.
 */
package com.norteren.magicguitar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adaptor for the help image gallery.
 */
final class HelpImageAdapter extends BaseAdapter {
	
	/**
	 * Creates and returns an instance of this adapter.
	 */
	public HelpImageAdapter(HelpActivity act, Context c) {
		this.helpActivity = act;
		this.context = c;
	}

	@Override
	public final int getCount() {
		// The count comes from helpImageIds while getView reads bitmaps, so bitmaps needs an entry
		// for every index below this length.
		return this.helpActivity.helpImageIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// Items are just the boxed positions.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(context);
		i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setImageBitmap(helpActivity.bitmaps[position]);
		return i;
	}
	
	Context context;
	final HelpActivity helpActivity;
}
