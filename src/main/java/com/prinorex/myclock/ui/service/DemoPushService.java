package com.prinorex.myclock.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that Getui's PushManager.initialize runs its push connection in. */
public class DemoPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
