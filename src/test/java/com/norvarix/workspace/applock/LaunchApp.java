/*
 * Resolves this app's launcher activity through the package manager, builds and sets it up under
 * Robolectric, and drains the main looper. It then walks the window's view tree depth-first and
 * prints one line per view with its id entry name, any text, and a hidden marker.
 */
package com.norvarix.workspace.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints the screen's views: mvn -q test -Dtest=LaunchApp.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// The activity class is loaded from the launcher intent's component name, so whatever the
		// manifest marks as launcher is what starts; the raw Class cast lets buildActivity accept
		// it.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = (Activity) Robolectric.buildActivity(
			(Class) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		// Running queued main-looper work first lets posted updates reach the views before they
		// are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Views without an id print no id; others print their bare entry name, e.g. " #pin_tips".
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text
			+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		// Children are printed with two more spaces of indent, so nesting depth shows as
		// indentation.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
