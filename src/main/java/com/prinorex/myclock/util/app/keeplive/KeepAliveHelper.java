package com.prinorex.myclock.util.app.keeplive;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user lets the app keep running in the background, so the alarm
 * still rings: the battery optimisation list where there is one, else the app's details page.
 */
public class KeepAliveHelper {

	public static void openSettings(Activity activity) {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
		} else {
			intent = appDetails(activity);
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(appDetails(activity));
		}
	}

	private static Intent appDetails(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		return intent;
	}
}
