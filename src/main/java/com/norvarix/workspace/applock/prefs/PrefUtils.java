/*
 * Wraps the default SharedPreferences so the screens and the service read and write the same keys,
 * and resolves drawables from an optional theme package. Writes use commit, so each put is saved
 * before it returns.
 */
package com.norvarix.workspace.applock.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All settings live in the default preferences, the file that the main screen's preferences write.
 * A locked app is stored as true under its package name.
 */
public class PrefUtils {
	public static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/**
	 * The resources of a theme package, or the app's own when that package is not installed.
	 */
	public static Resources getThemeResources(Context context, String themePackage) {
		try {
			// getResourcesForApplication throws NameNotFoundException for a package that is not
			// installed, and that case falls back to the app's own resources.
			return context.getPackageManager().getResourcesForApplication(themePackage);
		} catch (PackageManager.NameNotFoundException e) {
			return context.getResources();
		}
	}

	/**
	 * The theme's drawable with the same entry name as resId when the theme has one, else the app's.
	 */
	public static Drawable getThemedDrawable(int resId, Resources app, Resources theme, String themePackage) {
		// Matches by entry name across packages: if resId is named bg in the app, the theme is
		// asked for drawable bg, and getIdentifier returns 0 when the theme has none.
		int id = theme.getIdentifier(app.getResourceEntryName(resId), "drawable", themePackage);
		return id != 0 ? theme.getDrawable(id) : app.getDrawable(resId);
	}

	/**
	 * The PackageInfo of each listed app (ResolveInfo), leaving out this app itself.
	 */
	public static List getPackageInfos(Context context, List installedApps) {
		ArrayList infos = new ArrayList();
		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < installedApps.size(); i++) {
			String packageName = ((ResolveInfo) installedApps.get(i)).activityInfo.packageName;
			// Skipping this app's own package keeps it out of the lockable list.
			if (packageName.equals(context.getPackageName())) {
				continue;
			}
			try {
				infos.add(pm.getPackageInfo(packageName, 0));
			} catch (PackageManager.NameNotFoundException e) {
				// A package removed since the query throws here. It is logged and left out, so the
				// result can be shorter than the input.
				e.printStackTrace();
			}
		}
		return infos;
	}
}
