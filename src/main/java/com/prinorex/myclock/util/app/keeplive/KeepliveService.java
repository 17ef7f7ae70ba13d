package com.prinorex.myclock.util.app.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinorex.myclock.util.app.LogUtil;

public class KeepliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("KeepliveService", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with onDestroy; onCreate runs once per instance, unlike onStartCommand.
        KeepLiveManager.getInstance().registerReceiver(this);
        LogUtil.info("KeepliveService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeepLiveManager.getInstance().unRegisterReceiver(this);
        LogUtil.info("KeepliveService", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepLiveManager.getInstance().setServiceForeground(this);
        LogUtil.info("KeepliveService", "onStartCommand");
        // Asks the system to recreate the service after it is killed; the intent may then be null.
        return START_STICKY;
    }
}
