/*
 * Starts the lock service after boot unless key_enable was turned off, and opens the app from the
 * dialer. Dialing *#*#code#*#*, where code matches the key_call_app preference (1234 by default),
 * cancels the call and launches the activity that getLaunchClass picks.
 */
package com.norvarix.workspace.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norvarix.workspace.applock.activity.EnterActivity;
import com.norvarix.workspace.applock.activity.PswActivity;
import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.service.AppLockService;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			if (PrefUtils.getBoolean(context, "key_enable", true)) {
				Intent i = new Intent(context, AppLockService.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(i);
			}
		} else if (!("android.provider.Telephony.SECRET_CODE".equals(action))) {
			if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
				String txtNumberResult = getResultData();
				// Dialing *#*#<code>#*#* opens the app when the code matches; the markers may not
				// overlap. No data means another receiver has cancelled the call.
				if (txtNumberResult != null && txtNumberResult.length() >= 8 && txtNumberResult.startsWith("*#*#")
						&& txtNumberResult.endsWith("#*#*")) {
					// Strips the four-character marker at each end. For example, *#*#1234#*#*
					// leaves 1234.
					txtNumberResult = txtNumberResult.substring(4,
							txtNumberResult.length() - 4);
					if (PrefUtils.getString(context, "key_call_app", "1234").equals(
							txtNumberResult)) {
						// Null result data stops the outgoing call from being placed.
						setResultData(null);
						Intent launchIntent = new Intent();
						// The receiver has no activity task of its own, so the launched activity
						// needs a new task.
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.setClass(context,
								getLaunchClass(context));
						context.startActivity(launchIntent);
					}
				}
			}
		}
	}

	public static Class getLaunchClass(Context context) {
		int state = context.getPackageManager()
				.getComponentEnabledSetting(
						new ComponentName(context, PswActivity.class));
		// The default state selects PswActivity. Any explicitly set state selects EnterActivity.
		return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ? PswActivity.class : EnterActivity.class;
	}
}
