/*
 * Feeds the gallery from WallpaperActivity.thumbnailIds, presenting a list that is effectively
 * endless and whose positions wrap around the array.
 */
package com.norvarix.workspace.applock.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The thumbnails, repeated over a very large count so the gallery scrolls both ways.
 */
final class WallpaperGalleryAdapter extends BaseAdapter {
	private WallpaperActivity activity;

	WallpaperGalleryAdapter(WallpaperActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// Integer.MAX_VALUE positions, so scrolling almost never reaches an end.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// Position modulo the array length picks the thumbnail; with a length of 10, position 23
		// shows index 3.
		return activity.thumbnailIds[position % activity.thumbnailIds.length];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView == null ? new ImageView(activity) : (ImageView) convertView;
		view.setLayoutParams(new Gallery.LayoutParams(90, 160));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageResource(((Integer) getItem(position)).intValue());
		return view;
	}
}
