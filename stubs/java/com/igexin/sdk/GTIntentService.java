// Stand-in for Getui's GTIntentService: the app's push receiver. PushManager makes an instance of
// each registered subclass, with the application as its base context, and calls it on the main
// looper: onReceiveClientId once after registration, onReceiveMessageData for each payload given
// to PushManager.deliverPayload. The other callbacks are never called here.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    void attach(Context base) {
        attachBaseContext(base);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Deliveries come through PushManager, not through started intents.
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
