// Stand-in for the Ella reader SDK's EllaLogFileUtils (the SDK is not served): the reader log, written to logcat.
package com.quanozo.saassdk.utils;

import android.util.Log;

public final class EllaLogFileUtils {
    public static final String DEVICE_INFO = "device info";

    private EllaLogFileUtils() {
    }

    public static void print2File(String tag, String msg) {
        Log.i(tag, msg);
    }
}
