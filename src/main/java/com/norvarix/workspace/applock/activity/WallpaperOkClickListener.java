/*
 * Passes the gallery's selected position, not a wrapped index, to saveBackground, and that
 * position can run far past the wallpaper count.
 */
package com.norvarix.workspace.applock.activity;

import android.view.View;
import android.widget.Gallery;

/**
 * OK stores the wallpaper selected in the gallery.
 */
final class WallpaperOkClickListener implements View.OnClickListener {
	private WallpaperActivity activity;
	private Gallery gallery;

	WallpaperOkClickListener(WallpaperActivity activity, Gallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	@Override
	public final void onClick(View v) {
		activity.saveBackground(gallery.getSelectedItemPosition());
	}
}
