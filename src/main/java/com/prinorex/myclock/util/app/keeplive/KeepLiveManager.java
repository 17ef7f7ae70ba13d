package com.prinorex.myclock.util.app.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.prinorex.myclock.util.app.LogUtil;

/**
 * 保活管理类：锁屏时启动1像素Activity，解锁时关闭，并将服务设为前台服务
 */
public class KeepLiveManager {
    /**
     * The screen-off handler sets this false; nothing in this class sets it true again.
     */
    public static  boolean liveEnabled = true;

    private static KeepLiveManager instance = new KeepLiveManager();

    private PixelActivity pixelActivity;

    private LockReceiver receiver;

    public static KeepLiveManager getInstance() {
        return instance;
    }

    /**
     * 销毁1像素Activity
     */
    private void destroyLiveActivity() {
        LogUtil.info("KeepLiveManager", "destroyLiveActivity/关闭PixelActivity");
        if (pixelActivity != null) {
            pixelActivity.finish();
        }
    }

    /**
     * 创建1像素Activity
     */
    private void startLiveActivity(Context context) {
        LogUtil.info("KeepLiveManager", "startLiveActivity/启动PixelActivity");
        Intent intent = new Intent(context, PixelActivity.class);
        // Required because the receiver's context is not an Activity; starting an activity from
        // one without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setServiceForeground(Service service) {
        LogUtil.info("KeepLiveManager", "setServiceForeground/设置服务为前台服务");
        // API 18 itself matches neither of the first two tests and takes the last branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            service.startForeground(1001, new Notification());
            LogUtil.info("KeepLiveManager", "setServiceForeground/Android4.3以下 ");
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // GrayInnerService posts and then removes a notification with the same id 1001 before
            // stopping itself.
            service.startService(new Intent(service, GrayInnerService.class));
            service.startForeground(1001, new Notification());
            LogUtil.info("KeepLiveManager", "setServiceForeground/Android4.3 - Android7.0");
        } else {
            Notification notification = new Notification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("keep_live", "KeepLive", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                notification = new Notification.Builder(service, "keep_live").build();
            }
            service.startForeground(1001, notification);
            LogUtil.info("KeepLiveManager", "setServiceForeground/Android7.1以上");
        }
    }

    public void registerReceiver(Context context) {
        LogUtil.info("KeepLiveManager", "registerReceiver注册锁屏/解锁广播");
        // Call once per unRegisterReceiver: a second call replaces this field, and only the
        // receiver held here gets unregistered.
        receiver = new LockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Sent on unlock, not on screen-on, so the pixel activity stays up while the screen is on
        // but locked.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered in code because ACTION_SCREEN_OFF is not delivered to manifest-declared
        // receivers.
        context.registerReceiver(receiver, filter);

    }


    public void setKeepLiveActivity(PixelActivity activity) {
        LogUtil.info("KeepLiveManager", "setKeepLiveActivity传入1像素的透明Activity实例");
        this.pixelActivity = activity;
    }

    public void unRegisterReceiver(Context context) {
        LogUtil.info("KeepLiveManager", "unRegisterReceiver注销锁屏/解锁广播");
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }


    class LockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    startLiveActivity(context);
                    liveEnabled = false;
                    LogUtil.info("KeepLiveManager", "LockReceiver/startLiveActivity");
                    break;
                case Intent.ACTION_USER_PRESENT:
                    destroyLiveActivity();
                    LogUtil.info("KeepLiveManager", "LockReceiver/destroyLiveActivity");
                    break;
            }

        }

    }

    /**
     * Static so the framework can create it.
     */
    public static class GrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            LogUtil.info("KeepLiveManager", "GrayInnerService/辅助Service");
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

}
