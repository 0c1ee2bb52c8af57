/*
 * Engine that loads the wallpaper image when constructed and draws it stretched over the surface
 * on each size change. The constructor decodes the gallery photo saved in preferences, downsampled
 * toward the screen size. It falls back to a bundled resource indexed by key_background when no
 * path is set or loading throws. The bitmap and rectangles belong to the owning LiveWallpaper, so
 * the engine writes into that shared state.
 */
package com.norvarix.workspace.applock.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.norvarix.workspace.applock.activity.WallpaperActivity;
import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.util.AppSettings;

import java.io.FileInputStream;
import java.io.InputStream;

final class WallpaperEngine extends WallpaperService.Engine {
	private LiveWallpaper wallpaper;
	private Paint paint;

	public WallpaperEngine(LiveWallpaper wallpaper) {
		// The engine is an inner class of WallpaperService, so its super constructor needs the
		// outer service instance.
		wallpaper.super();
		this.wallpaper = wallpaper;
		this.paint = new Paint();
		// SRC mode copies bitmap pixels over the canvas instead of blending with its old contents.
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

		int background = PrefUtils.getInt(this.wallpaper, "key_background", 0);
		String photoPath = PrefUtils.getString(this.wallpaper, "key_photo_gallery", "");
		InputStream is = null;
		try {
			if (!"".equals(photoPath)) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				// This pass reads only the dimensions, so the sample size is chosen before any
				// pixels are allocated.
				o.inJustDecodeBounds = true;

				FileInputStream imageFile = new FileInputStream(photoPath);
				BitmapFactory.decodeStream(imageFile, null, o);

				int width = AppSettings.getScreenWidth(this.wallpaper);
				int height = AppSettings.getScreenHeight(this.wallpaper);

				o.inSampleSize = AppSettings.calculateInSampleSize(o, width, height);

				o.inJustDecodeBounds = false;
				// The bounds pass has consumed the first stream, so a fresh stream is opened for
				// the real decode.
				imageFile.close();
				imageFile = new FileInputStream(photoPath);

				Bitmap bitmap = BitmapFactory.decodeStream(imageFile, null,
						o);
				// Sampled decoding shrinks only coarsely, so a bitmap still wider or taller than
				// the screen goes through scaleBitmap with the screen size.
				if (bitmap != null
						&& (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
					bitmap = AppSettings.scaleBitmap(bitmap,
							AppSettings.getScreenWidth(this.wallpaper),
							AppSettings.getScreenHeight(this.wallpaper));
				}
				if (bitmap != null) {
					if (wallpaper.bitmap != null && !(wallpaper.bitmap.isRecycled())) {
						wallpaper.bitmap.recycle();
						wallpaper.bitmap = bitmap;
						System.gc();
					} else
						wallpaper.bitmap = bitmap;
				}
				imageFile.close();
			} else {
				is = wallpaper.getResources().openRawResource(
						WallpaperActivity.wallpaperIds[background].intValue());
				wallpaper.bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception on the photo path falls back to the bundled background selected by
			// key_background.
			try {
				is = wallpaper.getResources().openRawResource(
						WallpaperActivity.wallpaperIds[background].intValue());
				wallpaper.bitmap = BitmapFactory.decodeStream(is);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		// With no usable bitmap the constructor stops here. onSurfaceChanged then catches the
		// failure and draws nothing.
		if ((wallpaper.bitmap == null) || (wallpaper.bitmap.isRecycled()))
			return;

		wallpaper.srcRect.left = 0;
		wallpaper.srcRect.top = 0;
		wallpaper.srcRect.right = wallpaper.bitmap.getWidth();
		wallpaper.srcRect.bottom = wallpaper.bitmap.getHeight();
	}

	@Override
	public final Bundle onCommand(String action, int x, int y, int z,
			Bundle extras, boolean resultRequested) {
		return super.onCommand(action, x, y, z, extras, resultRequested);
	}

	@Override
	public final void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
		super.setTouchEventsEnabled(true);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		wallpaper.screenWidth = width;
		wallpaper.screenHeight = height;
		// The source covers the whole bitmap and the destination the whole surface, so the image
		// is stretched to fit. For example, 720x1280 is drawn into 1080x1920.
		try {
			wallpaper.srcRect.left = 0;
			wallpaper.srcRect.top = 0;
			wallpaper.srcRect.right = wallpaper.bitmap.getWidth();
			wallpaper.srcRect.bottom = wallpaper.bitmap.getHeight();

			wallpaper.dstRect.left = 0;
			wallpaper.dstRect.top = 0;
			wallpaper.dstRect.right = wallpaper.screenWidth;
			wallpaper.dstRect.bottom = wallpaper.screenHeight;
		} catch (Exception e) {
			e.printStackTrace();
		}
		SurfaceHolder surfaceHolder = this.getSurfaceHolder();
		// Drawing happens only here, once per size change. The canvas must be unlocked and posted
		// for the frame to show.
		Canvas canvas = surfaceHolder.lockCanvas();
		canvas.save();
		try {
			if (wallpaper.bitmap != null && !wallpaper.bitmap.isRecycled())
				canvas.drawBitmap(wallpaper.bitmap, wallpaper.srcRect,
						wallpaper.dstRect, this.paint);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		canvas.restore();
		surfaceHolder.unlockCanvasAndPost(canvas);
		super.onSurfaceChanged(holder, format, width, height);
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
	}
}
