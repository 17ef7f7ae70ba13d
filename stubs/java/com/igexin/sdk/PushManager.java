// Stand-in for Getui's PushManager, offline. It records the push service classes (initialize) and
// the GTIntentService classes (registerPushIntentService). After registration each receiver hears
// onReceiveClientId with this install's client id (32 hex digits, kept in the SharedPreferences
// file "getui_standin"). A test delivers a push with
//     PushManager.getInstance().deliverPayload(byte[] payload)
// and every registered GTIntentService gets onReceiveMessageData(appContext,
// new GTTransmitMessage(payload)) on the main looper; it returns false (nothing delivered) when
// no receiver is registered or after turnOffPush / stopService, until turnOnPush or initialize.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Set<Class<?>> pushServices = new LinkedHashSet<Class<?>>();
    private final Set<Class<? extends GTIntentService>> intentServices =
            new LinkedHashSet<Class<? extends GTIntentService>>();
    private Context appContext;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userPushService) {
        appContext = context.getApplicationContext();
        pushServices.add(userPushService);
        pushOn = true;
    }

    public synchronized void registerPushIntentService(Context context,
            final Class<? extends GTIntentService> userIntentService) {
        appContext = context.getApplicationContext();
        intentServices.add(userIntentService);
        final Context ctx = appContext;
        final String clientId = clientId(ctx);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GTIntentService s = newReceiver(userIntentService, ctx);
                if (s != null) {
                    s.onReceiveClientId(ctx, clientId);
                }
            }
        });
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized void stopService(Context context) {
        pushOn = false;
    }

    /** Test hook: a pass-through message arrives with these payload bytes. */
    public synchronized boolean deliverPayload(final byte[] payload) {
        if (!pushOn || appContext == null || intentServices.isEmpty()) {
            return false;
        }
        final Context ctx = appContext;
        final List<Class<? extends GTIntentService>> targets =
                new ArrayList<Class<? extends GTIntentService>>(intentServices);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Class<? extends GTIntentService> c : targets) {
                    GTIntentService s = newReceiver(c, ctx);
                    if (s != null) {
                        s.onReceiveMessageData(ctx, new GTTransmitMessage(payload));
                    }
                }
            }
        });
        return true;
    }

    private static GTIntentService newReceiver(Class<? extends GTIntentService> c, Context ctx) {
        try {
            GTIntentService s = c.newInstance();
            s.attach(ctx);
            return s;
        } catch (Exception e) {
            Log.e("PushManager", "cannot create " + c.getName(), e);
            return null;
        }
    }

    private static String clientId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}
