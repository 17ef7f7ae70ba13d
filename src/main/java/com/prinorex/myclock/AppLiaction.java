/*
 * Application class that creates a lock-screen widget at startup. Only in the process named after
 * the package does it initialise MobSDK and set HomeActivity.application. In every process it
 * registers the push service and the push intent service. When the saved isLogin flag is true, it
 * broadcasts the android.alarm.setting.clock action so the alarms are set again.
 */
package com.prinorex.myclock;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.ui.service.DemoIntentService;
import com.prinorex.myclock.ui.service.DemoPushService;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.lockmewidget.LockScreenWidget;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AppLiaction extends MultiDexApplication {
	private static AppLiaction instance;
	private LockScreenWidget lockWidget;

	/**
	 * Reads /proc/<pid>/cmdline and returns its first line trimmed. trim also strips NUL bytes at
	 * the ends, since they sort below the space character. Returns null on any exception.
	 */
	public static String getProcessName() {
		try {
			File file = new File("/proc/" + android.os.Process.myPid() + "/"
					+ "cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(
					file));
			String processName = mBufferedReader.readLine().trim();
			mBufferedReader.close();
			return processName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		lockWidget = new LockScreenWidget(this);

		String proName = getProcessName();
		// The isEmpty check covers the null from getProcessName, so when /proc cannot be read the
		// main-process setup is skipped.
		if (!TextUtils.isEmpty(proName) && proName.equals(getPackageName())) {
			//仅在主进程中初始化
		MobSDK.init(AppLiaction.this);
			HomeActivity.application = AppLiaction.this;
		}
		// Runs in every process of the app, unlike the block above.
		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);

		//查询用户的有没有登录
		boolean isLogin = PreferencesUtil.getBoolean(this, "isLogin");
		Log.i("AppLiaction", "-----------");
		if (isLogin){
			//已登录时发送广播重新设置闹钟
			Intent intent = new Intent("android.alarm.setting.clock");
			sendBroadcast(intent);
		}
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

}
