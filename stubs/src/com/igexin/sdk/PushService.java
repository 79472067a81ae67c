// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): the push service the app declares by subclassing.
// Nothing binds to it on this host.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
