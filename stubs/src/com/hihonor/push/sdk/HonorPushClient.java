// Stand-in for the Honor push SDK (com.hihonor.push.sdk, not served). Supported only on Honor devices with the
// Honor push service; on this host the token and turn-on requests fail through the callback.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public void init(Context context, boolean autoInitEnabled) {
        this.context = context.getApplicationContext();
    }

    private boolean available() {
        return context != null && checkSupportHonorPush(context);
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null && !available()) {
            callback.onFailure(-1, "honor push service is not available");
        }
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        if (callback != null && !available()) {
            callback.onFailure(-1, "honor push service is not available");
        }
    }
}
