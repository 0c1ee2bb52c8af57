/*
 * Theme picker with two grids: themes whose package is installed, and those that are not. onCreate
 * sorts the four fixed theme packages into the two lists and remembers which installed one matches
 * key_theme. Both grids share onItemClick, which tells them apart by view id. An installed pick is
 * stored in key_theme and the grid is refreshed; any other pick is handed to ThemeApplier.apply
 * and the screen closes.
 */
package com.norvarix.workspace.applock.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;
import com.norvarix.workspace.applock.ui.TabGroup;
import com.norvarix.workspace.applock.util.AppSettings;
import com.norvarix.workspace.applock.util.ThemeApplier;

import java.util.ArrayList;

public class ThemeActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Parallel to themePackages: themeBackgrounds[i] belongs to themePackages[i], and the loop
	 * reads both up to themePackages.length.
	 */
	private final int[] themeBackgrounds = new int[] { R.drawable.theme_bg1, R.drawable.theme_bg2,
		R.drawable.theme_bg3, R.drawable.theme_bg4 };
	private final String[] themePackages = new String[] { "com.norvarix.workspace.applock.pro",
		"com.norvarix.workspace.applock.car", "com.norvarix.workspace.applock.starry",
		"com.norvarix.workspace.applock.love" };
	GridView installedGrid;
	GridView newThemeGrid;
	private ArrayList notInstalledThemes = new ArrayList();
	private ArrayList installedThemes = new ArrayList();
	/**
	 * Set to the current theme's position in the installed grid; stays 0 when the stored theme is
	 * not installed.
	 */
	int selectedThemeIndex;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme);
		String currentTheme = PrefUtils.getString(this, "key_theme", getPackageName());
		for (int i = 0; i < themePackages.length; i++) {
			ThemeItem item = new ThemeItem(themePackages[i], themeBackgrounds[i]);
			if (AppSettings.isPackageInstalled(this, themePackages[i])) {
				installedThemes.add(item);
				if (currentTheme.equals(themePackages[i])) {
					// Example: with only the first and third packages installed and the third
					// current, the index is 1.
					selectedThemeIndex = installedThemes.size() - 1;
				}
			} else {
				notInstalledThemes.add(item);
			}
		}

		findViewById(R.id.back).setOnClickListener(new ThemeBackClickListener(this));

		installedGrid = (GridView) findViewById(R.id.install);
		installedGrid.setAdapter(new ThemeGridAdapter(this, installedThemes));
		installedGrid.setOnItemClickListener(this);
		installedGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		newThemeGrid = (GridView) findViewById(R.id.new_theme);
		newThemeGrid.setAdapter(new ThemeGridAdapter(this, notInstalledThemes));
		newThemeGrid.setOnItemClickListener(this);
		newThemeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		FrameLayout tabHost = (FrameLayout) findViewById(R.id.tab_id);
		View first = tabHost.getChildAt(0);
		// The tab listener is attached only when the first child of the tab frame is a TabGroup.
		if (first != null && first instanceof TabGroup) {
			((TabGroup) first).setTabListener(new ThemeTabListener(this));
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if (parent.getId() == R.id.install) {
			// The index is updated before notifyDataSetChanged, so any redraw sees the new choice.
			selectedThemeIndex = position;
			PrefUtils.putString(this, "key_theme", ((ThemeItem) installedThemes.get(position)).packageName);
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		} else {
			// A failure is printed and the screen stays open.
			try {
				ThemeApplier.apply(this, ((ThemeItem) notInstalledThemes.get(position)).packageName);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
