/*
 * Builds each app row from the activity's packageInfos, reading the lock state from the default
 * preferences and the icon from iconCache. A row whose icon is not cached shows none and queues
 * its index on iconLoader. When the icon arrives, iconHandler caches it and refreshes the list, so
 * getView runs again and finds it.
 */
package com.norvarix.workspace.applock.activity;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;

/**
 * One row an app: icon, label and the box that locks it. An icon not yet cached is queued.
 */
final class AppListAdapter extends BaseAdapter implements View.OnClickListener {
	private AppManagerActivity appManager;

	AppListAdapter(AppManagerActivity activity) {
		appManager = activity;
	}

	public int getCount() {
		return appManager.packageInfos.size();
	}

	public Object getItem(int position) {
		return appManager.packageInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is set on each call; the icon is set even when
		// it is null, which clears an icon left from another app.
		View row = convertView != null ? convertView : appManager.getLayoutInflater().inflate(R.layout.app_item,
			parent, false);
		PackageInfo info = (PackageInfo) getItem(position);
		((TextView) row.findViewById(R.id.app_label)).setText(info.applicationInfo.loadLabel(appManager.packageManager));
		// The cache is keyed by row position, so an icon belongs to whichever app sits at that
		// index in packageInfos.
		Drawable icon = (Drawable) appManager.iconCache.get(Integer.valueOf(position));
		if (icon == null) {
			appManager.iconLoader.offer(new AppPackageIndex(position));
		}
		((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(icon);
		CheckBox lock = (CheckBox) row.findViewById(R.id.app_lock);
		// The tag carries the package name to onClick, because one listener serves the box of
		// every row.
		lock.setTag(info.packageName);
		lock.setChecked(PrefUtils.getBoolean(appManager, info.packageName, false));
		lock.setOnClickListener(this);
		return row;
	}

	/**
	 * A ticked box stores its app as locked.
	 */
	public void onClick(View v) {
		// The new checked state is always written, so unticking stores false rather than removing
		// the key.
		PrefUtils.putBoolean(appManager, (String) v.getTag(), ((CheckBox) v).isChecked());
	}
}
