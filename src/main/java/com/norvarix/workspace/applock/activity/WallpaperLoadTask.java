/*
 * doInBackground finds or builds the bitmap off the UI thread, then onPostExecute on the UI thread
 * stores it as currentBitmap and shows it. Bitmaps are kept in bitmapCache by wallpaper index, so
 * returning to a wallpaper does not decode it again.
 */
package com.norvarix.workspace.applock.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.norvarix.workspace.applock.prefs.PrefUtils;

/**
 * Loads the wallpaper at a gallery position in the background and shows it in the switcher.
 */
final class WallpaperLoadTask extends AsyncTask {
	private WallpaperActivity activity;

	WallpaperLoadTask(WallpaperActivity activity) {
		this.activity = activity;
	}

	final void stopLoading() {
		// cancel(true) may interrupt a doInBackground that is already running, and onPostExecute
		// then does not run.
		cancel(true);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Gallery positions run far past the wallpaper count, so the index wraps; with 10
		// wallpapers, position 23 loads index 3.
		Integer index = Integer.valueOf(((Integer) params[0]).intValue() % WallpaperActivity.wallpaperIds.length);
		Bitmap bitmap = (Bitmap) activity.bitmapCache.get(index);
		if (bitmap == null) {
			// A copy, because onDestroy recycles the shown bitmap and the drawable's stays shared.
			bitmap = ((BitmapDrawable) PrefUtils.getThemedDrawable(WallpaperActivity.wallpaperIds[index.intValue()]
				.intValue(), activity.getResources(), activity.themeResources, activity.currentTheme)).getBitmap()
				.copy(Bitmap.Config.ARGB_8888, false);
			activity.bitmapCache.put(index, bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.currentBitmap = (Bitmap) result;
		activity.imageSwitcher.setImageDrawable(new BitmapDrawable(activity.getResources(), activity.currentBitmap));
	}
}
