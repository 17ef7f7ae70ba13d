package com.prinorex.myclock.util.app.lockmewidget;

import android.content.Context;

/**
 * Made by the application at its start; it holds the application context for the lock-screen
 * gesture page (UnlockGesturePasswordActivity), which nothing starts yet.
 */
public class LockScreenWidget {
	private final Context context;

	public LockScreenWidget(Context context) {
		this.context = context.getApplicationContext();
	}
}
