// Stand-in for the Honor push SDK (not served): the message service base class the app overrides.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String pushToken) {
    }
}
