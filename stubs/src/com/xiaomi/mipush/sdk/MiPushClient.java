// Stand-in for the Xiaomi MiPush SDK (not served): registration entry points. It keeps the app id/key it was
// given; with no MiPush service on this host no register result is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public final class MiPushClient {
    private static String appId;
    private static String appKey;
    private static boolean pushEnabled = true;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String id, String key) {
        if (context == null || id == null || key == null) {
            throw new IllegalArgumentException("context, appId and appKey are required");
        }
        appId = id;
        appKey = key;
        Log.d("MiPush", "registerPush " + id);
    }

    public static void enablePush(Context context) {
        pushEnabled = true;
    }

    public static void disablePush(Context context) {
        pushEnabled = false;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }
}
