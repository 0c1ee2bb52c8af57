/*
 * Carries the row position that becomes the icon cache key in iconHandler.
 */
package com.norvarix.workspace.applock.activity;

/**
 * A row of the app list, by its index in packageInfos, queued for its icon.
 */
final class AppPackageIndex {
	final int index;

	AppPackageIndex(int index) {
		this.index = index;
	}
}
