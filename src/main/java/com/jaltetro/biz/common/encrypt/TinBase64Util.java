package com.jaltetro.biz.common.encrypt;

import android.util.Base64;

/**
 * Base64 for the RSA helper: one line, no wrapping.
 */
public class TinBase64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
