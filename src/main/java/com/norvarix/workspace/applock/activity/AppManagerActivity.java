/*
 * Hosts the lockable-app list: onCreate shows the layout, wires the back button and starts
 * AppListLoaderThread. The fields not assigned here (installedApps, packageInfos, iconCache and
 * iconLoader) are read by AppListAdapter and iconHandler. Icons arrive at iconHandler as
 * AppItemHolder messages, and because a Handler created this way runs on the UI thread, the cache
 * and the list are changed only there.
 */
package com.norvarix.workspace.applock.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norvarix.workspace.applock.data.apps.InstalledPackageLister;
import com.norvarix.workspace.applock.lib.WeakLruCache;
import com.norvarix.workspace.applock.pro.R;

import java.util.List;

/**
 * Lists the launchable apps with a box that locks each. AppListLoaderThread loads the list off the
 * UI thread, and AppIconLoader the icons.
 */
public class AppManagerActivity extends Activity {
	PackageManager packageManager;
	InstalledPackageLister packageLister;
	List installedApps;
	List packageInfos;
	WeakLruCache iconCache;
	AppIconLoader iconLoader;
	ListView appListView;
	View loadingView;
	AppManagerScrollListener scrollListener = new AppManagerScrollListener(this);

	/**
	 * Takes the icons that AppIconLoader sends, on the UI thread, and redraws the list.
	 */
	Handler iconHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AppItemHolder holder = (AppItemHolder) msg.obj;
			// The key is the queued row index, the same key AppListAdapter.getView looks up, and
			// the notify redraws the rows so the new icon appears.
			iconCache.put(Integer.valueOf(((AppPackageIndex) holder.item).index), holder.icon);
			((BaseAdapter) appListView.getAdapter()).notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_manager);
		packageManager = getPackageManager();
		appListView = (ListView) findViewById(R.id.app_list);
		loadingView = findViewById(R.id.loading);
		findViewById(R.id.back).setOnClickListener(new AppManagerBackClickListener(this));
		new AppListLoaderThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// iconLoader is not assigned in this class, so it can still be null when the screen closes
		// early, and the interrupt is then skipped.
		if (iconLoader != null) {
			iconLoader.interrupt();
		}
	}
}
