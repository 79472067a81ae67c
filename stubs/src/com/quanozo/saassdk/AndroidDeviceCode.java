// Stand-in for the Ella reader SDK's AndroidDeviceCode (the SDK is not served): the device's id towards the Ella
// server, the Android id of the app.
package com.quanozo.saassdk;

import android.content.Context;
import android.provider.Settings;

final class AndroidDeviceCode {
    private AndroidDeviceCode() {
    }

    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }
}
