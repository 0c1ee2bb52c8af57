/*
 * Loads the preference screen from XML and points the change_pin and choose_pattern entries at
 * PswActivity, passing request_extra 1 and 4 respectively. Any entry not set here keeps what the
 * XML gives it.
 */
package com.norvarix.workspace.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norvarix.workspace.applock.pro.R;

/**
 * The main screen: the options and the entries that open every other screen.
 */
public class MainActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// The request mode is an int extra, which the preference XML can't give.
		findPreference("change_pin").setIntent(new Intent(this, PswActivity.class).putExtra("request_extra", 1));
		findPreference("choose_pattern").setIntent(new Intent(this, PswActivity.class).putExtra("request_extra", 4));
	}
}
