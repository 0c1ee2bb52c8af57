/*
 * Click handler that opens MainActivity through AppSettings.launch, passing true as the third
 * argument.
 */
package com.norvarix.workspace.applock.activity;

import android.view.View;

import com.norvarix.workspace.applock.util.AppSettings;

final class AppManagerBackClickListener implements View.OnClickListener {
	private AppManagerActivity appManager;

	AppManagerBackClickListener(AppManagerActivity activity) {
		appManager = activity;
	}

	@Override
	public final void onClick(View v) {
		AppSettings.launch(appManager, MainActivity.class, true);
	}
}
