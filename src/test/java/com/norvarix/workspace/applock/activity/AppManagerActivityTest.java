/*
 * Robolectric tests of the main menu and the app list. The first test clicks every row of
 * MainActivity's list and records each started intent as its simple class name or action, followed
 * by its request_extra. The second registers three fake launcher apps, polls until the list shows
 * them with icons, toggles a lock checkbox, checks the stored preference, then presses back.
 */
package com.norvarix.workspace.applock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;
import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
	@Test
	public void mainScreenOpensScreens() {
		var a = Robolectric.buildActivity(MainActivity.class).setup().get();
		var list = a.getListView();
		String opened = "";
		for (int i = 0; i < list.getCount(); i++) {
			// A click starts at most one activity; rows that start nothing add nothing to the
			// string.
			list.performItemClick(null, i, i);
			var next = shadowOf(a).getNextStartedActivity();
			// The regex strips the package, and the extra defaults to 0, so a PIN screen with
			// request code 1 reads PswActivity1.
			if (next != null) opened += (next.getComponent() == null ? next.getAction()
				: next.getComponent().getClassName().replaceAll(".*\\.", "")) + next.getIntExtra("request_extra", 0) + " ";
		}
		assertEquals("AppManagerActivity0 PswActivity1 PswActivity4 ThemeActivity0 WallpaperActivity0 "
			+ "android.settings.USAGE_ACCESS_SETTINGS0 ", opened);
	}

	@Test
	public void listsAppsAndLocksThem() throws Exception {
		var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		var f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		// Labels are registered out of order, so the expected Alpha, Beta, Gamma rows show that
		// the list sorts by label.
		for (String name : "Gamma Alpha Beta".split(" ")) {
			var cn = new ComponentName("p." + name, "Main");
			pm.addActivityIfNotPresent(cn).applicationInfo.nonLocalizedLabel = name;
			pm.addIntentFilterForActivity(cn, f);
		}
		var a = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
		ListView list = a.findViewById(R.id.app_list);
		String rows = "";
		// Each try sleeps 10 ms and drains the main looper, for up to 500 tries, until all three
		// labels show; "+" marks a row whose icon drawable is set and "-" one without.
		for (int t = 0; t < 500 && !rows.equals("Alpha+ Beta+ Gamma+ "); t++) {
			Thread.sleep(10);
			shadowOf(a.getMainLooper()).idle();
			rows = "";
			for (int i = 0; i < list.getChildCount(); i++) {
				var row = list.getChildAt(i);
				rows += ((TextView) row.findViewById(R.id.app_label)).getText()
					+ (((ImageView) row.findViewById(R.id.app_icon)).getDrawable() == null ? "- " : "+ ");
			}
		}
		assertEquals("Alpha+ Beta+ Gamma+ ", rows);
		// Child 1 is Beta after sorting; the opposite defaults in the two asserts prove the p.Beta
		// value was actually written each time.
		CheckBox lock = list.getChildAt(1).findViewById(R.id.app_lock);
		lock.performClick();
		assertTrue(PrefUtils.getBoolean(a, "p.Beta", false));
		lock.performClick();
		assertFalse(PrefUtils.getBoolean(a, "p.Beta", true));
		a.findViewById(R.id.back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
