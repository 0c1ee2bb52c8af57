/*
 * Starts MainActivity and then finishes ThemeActivity, because AppSettings.launch is called with
 * true, so back does not return to the theme screen.
 */
package com.norvarix.workspace.applock.activity;

import android.view.View;

import com.norvarix.workspace.applock.util.AppSettings;

/**
 * The back button returns to the main screen.
 */
final class ThemeBackClickListener implements View.OnClickListener {
	private ThemeActivity activity;

	ThemeBackClickListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppSettings.launch(activity, MainActivity.class, true);
	}
}
