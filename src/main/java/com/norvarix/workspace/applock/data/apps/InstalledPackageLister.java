/*
 * Queries PackageManager for activities that match ACTION_MAIN with CATEGORY_LAUNCHER and sorts
 * them by display label. An app with several launcher activities appears once per activity.
 */
package com.norvarix.workspace.applock.data.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

/**
 * Lists the apps that the launcher shows, sorted by label.
 */
public class InstalledPackageLister {
	private Context context;

	public InstalledPackageLister(Context context) {
		this.context = context;
	}

	public List getInstalledApps() {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List apps = pm.queryIntentActivities(intent, 0);
		// The sort reorders the returned list in place.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
		return apps;
	}
}
