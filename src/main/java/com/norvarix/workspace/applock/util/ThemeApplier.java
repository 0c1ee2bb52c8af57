/*
 * Builds a market details URI by appending the package name and starts it as a view intent from
 * the given activity.
 */
package com.norvarix.workspace.applock.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a theme package; throws when nothing on the device can open it.
 */
public class ThemeApplier {
	public static void apply(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
