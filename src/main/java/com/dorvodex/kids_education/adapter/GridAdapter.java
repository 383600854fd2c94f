/*
 * Builds the home grid's tiles from two parallel arrays, one title and one drawable per index, and
 * starts the category screen with the tapped tile's title as its TableName extra.
 */
package com.dorvodex.kids_education.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvodex.kids_education.Common;
import com.dorvodex.kids_education.R;

/** The home grid: one tile per category. A tap opens Common for that category's table. */
public class GridAdapter extends BaseAdapter {

	private final Context context;
	private final String[] titles;
	private final int[] images;

	/**
	 * images needs at least as many entries as titles, since getCount uses titles.length alone.
	 */
	public GridAdapter(Context context, String[] titles, int[] images) {
		this.context = context;
		this.titles = titles;
		this.images = images;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled tile is rebound, so its picture and text are set again on each call.
		View tile = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		((ImageView) tile.findViewById(R.id.grid_image)).setImageResource(images[position]);
		((TextView) tile.findViewById(R.id.grid_title)).setText(titles[position]);
		// The listener is replaced on every bind so a recycled tile opens the category of its
		// current position.
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, Common.class).putExtra("TableName", titles[position]));
			}
		});
		return tile;
	}
}
