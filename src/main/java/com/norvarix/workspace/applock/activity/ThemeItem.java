/*
 * Holds a theme's package name with the drawable resource that ThemeGridAdapter shows for it.
 */
package com.norvarix.workspace.applock.activity;

/**
 * A theme package and the picture that shows it in the grid.
 */
final class ThemeItem {
	final String packageName;
	final int backgroundResId;

	ThemeItem(String packageName, int backgroundResId) {
		this.packageName = packageName;
		this.backgroundResId = backgroundResId;
	}
}
