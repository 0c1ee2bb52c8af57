/*
 * Prepares the app manager screen's data and then hands off to the UI thread. Installed apps are
 * listed and their PackageInfo list built. The icon cache is sized to the number of packages, and
 * the icon loader is started at priority 3. Only after that is AppListUiUpdater posted with
 * runOnUiThread. The adapter and icon loader read the fields set before them, so this order is
 * needed.
 */
package com.norvarix.workspace.applock.activity;

import com.norvarix.workspace.applock.data.apps.InstalledPackageLister;
import com.norvarix.workspace.applock.lib.WeakLruCache;
import com.norvarix.workspace.applock.prefs.PrefUtils;

final class AppListLoaderThread extends Thread {
	final AppManagerActivity appManager;

	AppListLoaderThread(AppManagerActivity activity) {
		super();
		appManager = activity;
	}

	public final void run() {
		appManager.packageLister = new InstalledPackageLister(appManager);
		appManager.installedApps = appManager.packageLister.getInstalledApps();
		appManager.packageInfos = PrefUtils.getPackageInfos(appManager, appManager.installedApps);
		// Capacity equals the package count, e.g. 40 installed packages give a 40-entry cache.
		appManager.iconCache = new WeakLruCache(appManager.packageInfos.size());
		appManager.iconLoader = new AppIconLoader(this);
		appManager.iconLoader.setPriority(3);
		appManager.iconLoader.start();
		appManager.runOnUiThread(new AppListUiUpdater(this));
	}
}
