// Stand-in for the vivo push SDK (com.vivo.push, not served). It is supported only where the vivo push service
// app is installed, which is never the case on this host; turnOnPush then reports a failing state.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;

public class PushClient {
    private static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void checkManifest() {
        if (context.getPackageName() == null) {
            throw new IllegalStateException("no package name");
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        int state = initialized && isSupport() ? 0 : 101;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public String getRegId() {
        return regId;
    }
}
