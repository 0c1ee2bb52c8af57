/*
 * Polls through a Handler on the main thread: onCreate posts run, and each run schedules itself
 * again 500 ms later until key_enable is false or the service is destroyed. Each pass takes the
 * last MOVE_TO_FOREGROUND package from the past minute of usage events and compares it with
 * frontPackage. It launches PswActivity in request mode 0 only when the front app has changed to a
 * locked one.
 */
package com.norvarix.workspace.applock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norvarix.workspace.applock.activity.PswActivity;
import com.norvarix.workspace.applock.prefs.PrefUtils;

/**
 * Every half second reads which app came to the front, and opens the lock screen when that app is
 * locked. It stops itself once key_enable is off.
 */
public class AppLockService extends Service implements Runnable {
	private Handler handler = new Handler();
	/**
	 * The app last seen in front; a locked app opens the lock screen once each time it arrives.
	 */
	private String frontPackage;

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which restarts
		// the polling through onCreate.
		return START_STICKY;
	}

	@Override
	public void run() {
		if (!PrefUtils.getBoolean(this, "key_enable", true)) {
			stopSelf();
			return;
		}
		// Usage events need the usage access that the main screen opens.
		long now = System.currentTimeMillis();
		// If the window holds no foreground move, front keeps the previous value and the pass does
		// nothing.
		UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE)).queryEvents(
			now - 60000, now + 1);
		String front = frontPackage;
		UsageEvents.Event event = new UsageEvents.Event();
		while (events != null && events.hasNextEvent()) {
			events.getNextEvent(event);
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
				front = event.getPackageName();
			}
		}
		// For example, staying in a locked app gives the same front on every pass, so the lock
		// screen opens once. Leaving and coming back changes front, so it opens again.
		if (front != null && !front.equals(frontPackage)) {
			frontPackage = front;
			if (PrefUtils.getBoolean(this, front, false)) {
				Intent intent = new Intent(this, PswActivity.class);
				intent.putExtra("request_extra", 0);
				// A service has no task of its own, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		handler.postDelayed(this, 500L);
	}

	@Override
	public void onDestroy() {
		// Removing the callback ends the loop, since run would otherwise keep posting itself.
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
