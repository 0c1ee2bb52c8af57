/*
 * Robolectric tests, with native graphics, of the theme and wallpaper screens. Helpers read a grid
 * cell's background colour after draining the looper, compare the next started intent by its URI
 * form, and read a bitmap drawable's top-left pixel so images compare by content. They check which
 * installed theme is framed, that an uninstalled theme opens its store page, and that a chosen
 * wallpaper is shown, saved and used by PswActivity.
 */
package com.norvarix.workspace.applock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeWallpaperTest {
	// The adapter's frame round the chosen theme (GridView resets isSelected).
	static int frame(GridView g, int i) {
		idleMainLooper();
		// A framed cell has background 0xFFFFC107 and an unframed one colour 0.
		return ((ColorDrawable) g.getChildAt(i).getBackground()).getColor();
	}

	static void started(Activity a, Intent expected) {
		// Comparing toUri strings checks action, data, component and extras together, since Intent
		// has no value equality.
		assertEquals(expected.toUri(0), shadowOf(a).getNextStartedActivity().toUri(0));
	}

	static int pixel(Drawable d) {
		return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
	}

	@Test
	public void themesWithOnlyThisApp() {
		ThemeActivity a = buildActivity(ThemeActivity.class).setup().get();
		// With no theme packages installed, the installed grid holds only this app, framed, and
		// the new-theme grid lists three themes.
		assertEquals(1, a.installedGrid.getCount());
		assertEquals(0xFFFFC107, frame(a.installedGrid, 0));
		assertEquals(3, a.newThemeGrid.getCount());
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_id)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, a.newThemeGrid.getVisibility());
		assertEquals(View.GONE, a.installedGrid.getVisibility());
		// Picking an uninstalled theme opens its market details page and finishes the activity.
		a.newThemeGrid.performItemClick(null, 0, 0);
		started(a, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norvarix.workspace.applock.car")));
		assertTrue(a.isFinishing());
	}

	@Test
	public void installedTheme() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.norvarix.workspace.applock.starry";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
		// The stored theme comes after a package that is not installed.
		PrefUtils.putString(RuntimeEnvironment.getApplication(), "key_theme", p.packageName);
		ThemeActivity a = buildActivity(ThemeActivity.class).setup().get();
		// Index 0 is this app and index 1 the starry package; the stored theme frames index 1
		// until index 0 is clicked, which stores this app's package name and moves the frame.
		assertEquals(0, frame(a.installedGrid, 0));
		assertEquals(0xFFFFC107, frame(a.installedGrid, 1));
		a.installedGrid.performItemClick(null, 0, 0);
		assertEquals(a.getPackageName(), PrefUtils.getString(a, "key_theme", ""));
		assertEquals(0xFFFFC107, frame(a.installedGrid, 0));
		assertEquals(0, frame(a.installedGrid, 1));
		a.findViewById(R.id.back).performClick();
		started(a, new Intent(a, MainActivity.class));
	}

	@Test
	public void wallpaper() throws Exception {
		PrefUtils.getPrefs(RuntimeEnvironment.getApplication()).edit()
			.putInt("key_background", 3).putString("key_photo_gallery", "/p.png").commit();
		WallpaperActivity a = buildActivity(WallpaperActivity.class).setup().get();
		Gallery g = a.findViewById(R.id.gallery);
		// Stored background 3 shows at gallery position 10003; in the same way 10007 shows bg7 and
		// 10005 saves 5.
		assertEquals(10003, g.getSelectedItemPosition());
		// Robolectric's ViewAnimator shadow has its own index; getNextView is always child 1.
		a.imageSwitcher.setDisplayedChild(0);
		g.performItemClick(null, 10007, 7);
		// get() waits for the bg7 load and idling delivers it to the switcher's current view.
		a.loadTask.get();
		idleMainLooper();
		assertEquals(pixel(a.getDrawable(R.drawable.bg7)), pixel(((ImageView) a.imageSwitcher.getCurrentView()).getDrawable()));
		// OK stores the selected index 5, clears the photo path to an empty string, and a freshly
		// launched PswActivity then paints bg5 as its background.
		g.setSelection(10005);
		a.findViewById(R.id.ok).performClick();
		assertEquals(5, PrefUtils.getInt(a, "key_background", 0));
		assertEquals("", PrefUtils.getString(a, "key_photo_gallery", null));
		started(a, new Intent(a, MainActivity.class));
		View bg = buildActivity(PswActivity.class, a.getPackageManager().getLaunchIntentForPackage(a.getPackageName()))
			.setup().get().findViewById(R.id.bg);
		assertEquals(pixel(a.getDrawable(R.drawable.bg5)), pixel(bg.getBackground()));
	}
}
