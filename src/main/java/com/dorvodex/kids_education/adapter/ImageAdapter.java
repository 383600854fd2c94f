/*
 * Feeds a Gallery one ImageView per resource id, 150 by 150 pixels and scaled to fit centred.
 */
package com.dorvodex.kids_education.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** The gallery strip: the first count pictures. */
public class ImageAdapter extends BaseAdapter {

	private final Context context;
	private final Integer[] imageIds;
	private final int count;

	/**
	 * count may be below imageIds.length to show fewer entries, but must not exceed it, since
	 * getView indexes imageIds by position.
	 */
	public ImageAdapter(Context context, Integer[] imageIds, int count) {
		this.context = context;
		this.imageIds = imageIds;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view gets the new resource, so no earlier picture stays on screen.
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(imageIds[position]);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setLayoutParams(new Gallery.LayoutParams(150, 150));
		return image;
	}
}
