/*
 * Robolectric tests of LiveWallpaper's bitmap choice and two image helpers. Each onCreateEngine
 * call reloads the bitmap from preferences: the stored background resource, then a photo file once
 * key_photo_gallery names a readable one, and the background again when the path points to no
 * file.
 */
package com.norvarix.workspace.applock.livewallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.*;
import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;
import com.norvarix.workspace.applock.util.AppSettings;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
	@Test
	public void backgroundOrPhoto() throws Exception {
		LiveWallpaper s = Robolectric.buildService(LiveWallpaper.class).create().get();
		PrefUtils.getPrefs(s).edit().putInt("key_background", 4).commit();
		int bg4 = BitmapFactory.decodeResource(s.getResources(), R.drawable.bg4).getPixel(0, 0);
		s.onCreateEngine();
		assertEquals(bg4, s.bitmap.getPixel(0, 0));
		// A 1x1 PNG of one known colour makes the photo's pixel easy to tell from bg4.
		File f = new File(s.getCacheDir(), "p.png");
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(new int[] { 0xFF123456 }, 1, 1, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PrefUtils.putString(s, "key_photo_gallery", f.getPath());
		s.onCreateEngine();
		assertEquals(0xFF123456, s.bitmap.getPixel(0, 0));
		PrefUtils.putString(s, "key_photo_gallery", f.getPath() + "x");
		s.onCreateEngine();
		assertEquals(bg4, s.bitmap.getPixel(0, 0));
	}

	@Test
	public void sampleSizeAndMissingTheme() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 1000;
		o.outHeight = 800;
		// A 1000x800 image scaled toward 200x200 gets sample size 4; a requested width of 1200,
		// larger than the image, gives 1.
		assertEquals(4, AppSettings.calculateInSampleSize(o, 200, 200));
		assertEquals(1, AppSettings.calculateInSampleSize(o, 1200, 200));
		android.content.Context c = RuntimeEnvironment.getApplication();
		// For a theme package that is not installed, the themed lookup falls back to this app's
		// own bg5.
		android.content.res.Resources theme = PrefUtils.getThemeResources(c, "x.missing");
		assertEquals(BitmapFactory.decodeResource(c.getResources(), R.drawable.bg5).getPixel(0, 0),
			((android.graphics.drawable.BitmapDrawable) PrefUtils.getThemedDrawable(R.drawable.bg5,
				c.getResources(), theme, "x.missing")).getBitmap().getPixel(0, 0));
	}
}
