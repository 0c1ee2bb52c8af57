/*
 * Switches ThemeActivity between its two grids. Any index other than 0 shows the new-theme grid,
 * and exactly one grid is visible at a time.
 */
package com.norvarix.workspace.applock.activity;

import android.view.View;

import com.norvarix.workspace.applock.ui.TabGroup;

/**
 * Tab 0 shows the installed themes, tab 1 the ones to get.
 */
final class ThemeTabListener implements TabGroup.TabListener {
	private ThemeActivity activity;

	ThemeTabListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int index) {
		activity.installedGrid.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		activity.newThemeGrid.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
	}
}
