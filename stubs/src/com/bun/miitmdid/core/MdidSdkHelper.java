// Stand-in for the MSA OAID SDK (com.bun.miitmdid, local oaid_sdk AAR, not served). Device ids come from the
// phone maker's id service, which this host has not: InitSdk answers 1008612 (device not supported) and never
// calls the listener, as the real SDK does for an unsupported device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20211214;
    private static long globalTimeout = 5000L;
    private static boolean certSet;

    public static boolean InitCert(Context context, String cert) {
        certSet = cert != null && cert.contains("BEGIN CERTIFICATE");
        return certSet;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        globalTimeout = timeoutMillis;
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (!certSet) {
            return 1008616;
        }
        return 1008612;
    }
}
