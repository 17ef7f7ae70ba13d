// Stand-in for MobTech's MobSDK entry point: init(Context) needs no app key here, since the
// ShareSDK and SMSSDK stand-ins work offline.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
