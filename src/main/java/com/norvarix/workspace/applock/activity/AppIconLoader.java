/*
 * Turns one list item into an icon message. The item must be an AppPackageIndex whose index
 * selects a PackageInfo in the activity's packageInfos. Its application icon goes into an
 * AppItemHolder with the item, which is sent as message 0 to the activity's iconHandler.
 */
package com.norvarix.workspace.applock.activity;

import android.content.pm.PackageInfo;

import com.norvarix.workspace.applock.lib.ImageLoader;

final class AppIconLoader extends ImageLoader {
	private AppListLoaderThread loader;

	AppIconLoader(AppListLoaderThread thread) {
		super();
		loader = thread;
	}

	@Override
	protected final void process(Object item) {
		AppItemHolder holder = new AppItemHolder();
		holder.item = item;

		holder.icon = loader.appManager.packageManager.getApplicationIcon(((PackageInfo) loader.appManager.packageInfos
			.get(((AppPackageIndex) item).index)).applicationInfo);
		loader.appManager.iconHandler.sendMessage(loader.appManager.iconHandler.obtainMessage(0, holder));
	}
}
