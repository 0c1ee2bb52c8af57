/*
 * Pairs a queued row with its loaded icon so iconHandler can cache the icon under that row's
 * index.
 */
package com.norvarix.workspace.applock.activity;

import android.graphics.drawable.Drawable;

/**
 * An icon that AppIconLoader has loaded, with the AppPackageIndex it was asked for.
 */
final class AppItemHolder {
	Object item;
	Drawable icon;
}
