package com.prinorex.myclock.util.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps one instance of a screen that is started again and again (the mall home): when a new one
 * is created, the older one of the same class finishes.
 */
public class ActivityUtils {
	private static WeakReference<Activity> last;

	public static void onActivityCreate(Activity activity) {
		Activity previous = last == null ? null : last.get();
		if (previous != null && previous != activity && previous.getClass() == activity.getClass()
				&& !previous.isFinishing()) {
			previous.finish();
		}
		last = new WeakReference<Activity>(activity);
	}
}
