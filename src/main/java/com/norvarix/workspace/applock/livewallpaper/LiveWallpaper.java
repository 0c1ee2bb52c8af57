/*
 * Wallpaper service whose engines draw one shared bitmap. The service holds the bitmap, the source
 * and destination rectangles and the screen size that WallpaperEngine fills in, and it recycles
 * the bitmap when destroyed.
 */
package com.norvarix.workspace.applock.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

public class LiveWallpaper extends WallpaperService {

	Bitmap bitmap;
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();
	int screenWidth;
	int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

}
