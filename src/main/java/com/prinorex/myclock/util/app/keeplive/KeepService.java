package com.prinorex.myclock.util.app.keeplive;

import android.content.Intent;

import com.prinorex.myclock.util.app.LogUtil;

/**
 * 这是一个进程守护服务
 */
public class KeepService extends KeepliveService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Call super first: it puts the service in the foreground and supplies START_STICKY, which
        // is returned unchanged.
        int result = super.onStartCommand(intent, flags, startId);
        LogUtil.info("Keeplive","DemoService process = "+ android.os.Process.myPid());
        return result;
    }

}
