package com.prinorex.myclock.util.app;

import android.content.Context;

/** Heights of the system bars, for the spacer views of layouts drawn behind them. */
public class ScreenUtil {

	public static int getStatusBarHeight(Context context) {
		return dimen(context, "status_bar_height");
	}

	public static int getNavigationBarHeight(Context context) {
		return dimen(context, "navigation_bar_height");
	}

	private static int dimen(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
