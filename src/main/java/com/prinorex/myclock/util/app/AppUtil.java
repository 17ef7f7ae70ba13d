/*
 * Static helpers over Android APIs. The version lookups fall back to "" or 0 when the package is
 * not installed. Other helpers read the device's ANDROID_ID, set a window's alpha and hand a
 * number to the dialer.
 */
package com.prinorex.myclock.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class AppUtil {

	private static PackageInfo packageInfo(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package detail. NameNotFoundException becomes null, which
			// the version getters turn into "" or 0.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAppVersion(Context context, String packageName) {
		return getVersionName(context, packageName);
	}

	public static String getVersionName(Context context, String packageName) {
		PackageInfo info = packageInfo(context, packageName);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = packageInfo(context, packageName);
		return info == null ? 0 : info.versionCode;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void setBackgroundAlpha(float alpha, Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Alpha runs from 0 (fully transparent) to 1 (opaque); for example, 0.5 makes the window
		// half transparent. The window keeps the value until it is set back to 1.
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	public static void callPhone(Activity activity, String tel) {
		// ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; the user still
		// places the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}
}
