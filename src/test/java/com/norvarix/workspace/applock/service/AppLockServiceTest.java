/*
 * Robolectric tests of AppLockService and its broadcast triggers. The next helper posts a
 * foreground usage event for a package, advances the main looper 600 ms so the service can poll,
 * and describes the started activity as simple class name, request_extra and flags. Boot
 * broadcasts start or stop the service by key_enable, a foreground package stored as true starts
 * the lock screen, and outgoing calls to a dial code open it.
 */
package com.norvarix.workspace.applock.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.*;
import android.content.*;
import com.norvarix.workspace.applock.prefs.PrefUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
	/**
	 * The expected lock start: PswActivity with request 0 and flags equal to
	 * FLAG_ACTIVITY_NEW_TASK alone.
	 */
	static final String LOCK = "PswActivity0/" + Intent.FLAG_ACTIVITY_NEW_TASK;
	Application app = RuntimeEnvironment.getApplication();

	// Puts front (if any) in front, lets the service poll, names the activity started.
	String next(String front) {
		if (front != null) shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(front,
			System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		shadowOf(app.getMainLooper()).idleFor(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		var i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "")
			+ i.getIntExtra("request_extra", 0) + "/" + i.getFlags();
	}

	@Test
	public void serviceLocksAppsWhileEnabled() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		next(null);
		assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		var s = Robolectric.buildService(AppLockService.class).create().get();
		PrefUtils.putBoolean(app, "p.locked", true);
		// Only packages stored as true lock, and a poll with no new foreground event starts
		// nothing.
		assertNull(next("p.open"));
		assertEquals(LOCK, next("p.locked"));
		assertNull(next(null));
		// With key_enable false, a boot broadcast stops the running service and starts no new one.
		PrefUtils.putBoolean(app, "key_enable", false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		next(null);
		assertTrue(shadowOf(s).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedService());
	}

	String dial(String number) {
		String[] data = {"none"};
		// The dialled number is the ordered broadcast's initial result data; this final receiver
		// reads what is left after the app's receiver ran.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) {
				data[0] = getResultData();
			}
		}, null, 0, number, null);
		return next(null) + " " + data[0];
	}

	@Test
	public void dialCodeOpensLock() {
		// A matching code starts the lock and nulls the result data, cancelling the call, while
		// other numbers, malformed codes and null pass unchanged; 1234 works before key_call_app
		// is set, and setting it to 5555 makes that code work.
		assertEquals(LOCK + " null", dial("*#*#1234#*#*"));
		assertEquals("null *#*#5555#*#*", dial("*#*#5555#*#*"));
		assertEquals("null 5551234", dial("5551234"));
		assertEquals("null *#*#*", dial("*#*#*"));
		// Another receiver has already cancelled the call.
		assertEquals("null null", dial(null));
		PrefUtils.putString(app, "key_call_app", "5555");
		assertEquals(LOCK + " null", dial("*#*#5555#*#*"));
	}
}
