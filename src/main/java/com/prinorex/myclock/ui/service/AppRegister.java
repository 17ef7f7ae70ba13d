/*
 * A broadcast receiver whose onReceive ignores every broadcast it gets.
 */
package com.prinorex.myclock.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
