/*
 * Backs both theme grids of ThemeActivity. The same class serves each grid, and getView tells them
 * apart by comparing parent with installedGrid.
 */
package com.norvarix.workspace.applock.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the pictures of a list of themes. In the installed grid the selected theme is framed.
 */
final class ThemeGridAdapter extends BaseAdapter {
	private ThemeActivity activity;
	private ArrayList items;

	ThemeGridAdapter(ThemeActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView == null ? new ImageView(activity) : (ImageView) convertView;
		// The sizes are raw pixels, 96 by 160, and the 10-pixel padding leaves room for the
		// background colour to show as a frame.
		view.setLayoutParams(new AbsListView.LayoutParams(96, 160));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setPadding(10, 10, 10, 10);
		view.setImageResource(((ThemeItem) items.get(position)).backgroundResId);
		// The new-theme grid never draws a frame, even at selectedThemeIndex, because parent must
		// be the installed grid.
		boolean selected = parent == activity.installedGrid && position == activity.selectedThemeIndex;
		// A recycled view is reset to transparent so it does not keep the frame from an earlier
		// position.
		view.setBackgroundColor(selected ? 0xFFFFC107 : Color.TRANSPARENT);
		return view;
	}
}
