// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push, not served). Push is supported only where the
// Heytap push service app is installed, which is never the case on this host; registration then reports an error.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    private static final String[] SERVICE_PACKAGES = {"com.heytap.mcs", "com.coloros.mcs"};
    private static Context appContext;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static boolean isSupportPush(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : SERVICE_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext();
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null && !isSupportPush(context)) {
            resultService.onError(-2, "heytap push service is not available");
        }
    }

    public static void requestNotificationPermission() {
    }

    public static void getPushStatus() {
        if (callback != null && appContext != null && !isSupportPush(appContext)) {
            callback.onGetPushStatus(-2, 1);
        }
    }
}
