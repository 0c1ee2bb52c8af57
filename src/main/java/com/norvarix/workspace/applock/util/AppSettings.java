/*
 * Stateless static helpers. The lock checks read key_passwords and key_lock_pattern through
 * PrefUtils from the default preferences, and the bitmap helpers do only arithmetic on sizes and
 * scaling.
 */
package com.norvarix.workspace.applock.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.norvarix.workspace.applock.prefs.PrefUtils;

import java.util.Arrays;
import java.util.Collections;

public class AppSettings {
	/**
	 * With finish true, the caller is closed after the new screen starts, so it leaves the back
	 * stack.
	 */
	public static void launch(Activity activity, Class cls, boolean finish) {
		activity.startActivity(new Intent(activity, cls));
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * A PIN or a pattern is set.
	 */
	public static boolean hasPassword(Context context) {
		return !"".equals(PrefUtils.getString(context, "key_passwords", ""))
			|| "pattern".equals(PrefUtils.getString(context, "key_lock_pattern", ""));
	}

	/**
	 * 1 is the PIN, 2 the pattern. A stored PIN wins, and with neither set it is the PIN.
	 */
	public static int getLockType(Context context) {
		if (!"".equals(PrefUtils.getString(context, "key_passwords", ""))) {
			return 1;
		}
		// key_lock_pattern must equal pattern exactly; any other value falls back to 1.
		return "pattern".equals(PrefUtils.getString(context, "key_lock_pattern", "")) ? 2 : 1;
	}

	/**
	 * The numbers 0 to n - 1 in random order.
	 */
	public static Integer[] randomPermutation(int n) {
		Integer[] result = new Integer[n];
		for (int i = 0; i < n; i++) {
			result[i] = Integer.valueOf(i);
		}
		// Arrays.asList is backed by the array, so shuffling the list reorders result itself.
		Collections.shuffle(Arrays.asList(result));
		return result;
	}

	public static Typeface getTypeface(Context context) {
		return Typeface.DEFAULT;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The largest power of two that keeps both sides of the decoded image at least width x height.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
		int sampleSize = 1;
		// Doubles while halving once more still keeps both sides at or above the target. For 4000
		// by 3000 with a target of 1000 by 700 it goes to 2 and then 4, and stops at 4 because
		// 4000 / 8 = 500 is under 1000.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	/**
	 * Scales the bitmap, keeping its aspect ratio, to fit inside width x height.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// The smaller ratio wins so that neither side goes over its limit; 2000 by 1000 into 500
		// by 500 scales by 0.25 to 500 by 250.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Each side is at least 1 pixel, because createScaledBitmap rejects a size of zero.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
			Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
