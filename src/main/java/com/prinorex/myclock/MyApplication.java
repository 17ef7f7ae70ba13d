/*
 * Sets up process-wide services at app start: MobSDK, the push SDK with DemoPushService and
 * DemoIntentService as its service and intent classes, and ZXingLibrary's display settings. It
 * also requests garbage collection under memory pressure.
 */
package com.prinorex.myclock;

import android.app.Application;
import android.util.Log;

import com.prinorex.myclock.ui.service.DemoIntentService;
import com.prinorex.myclock.ui.service.DemoPushService;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MyApplication extends Application {
    public static long startTime;

    public void onCreate() {
        super.onCreate();

        MobSDK.init(this);
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);

        Log.i("name",this.getPackageName());
        ZXingLibrary.initDisplayOpinion(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE and every higher level pass this check, so collection is requested
        // at moderate and more severe trim levels.
        if (level >= TRIM_MEMORY_MODERATE) {
            System.gc();
        }
    }



}
