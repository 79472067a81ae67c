/*
 * Builds an encrypted token from a name, the current time and a type, keyed by the uuid's bytes,
 * and returns it as single-line Base64 text, or an empty string on empty input or any failure.
 */
package com.jaltetro.lib.info;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.TimeZone;

import logging.Logger2;

public class InfoEncryptASE {
    private static final String ENCRYPT_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8");

    public static String simpleEncrypt(String name, String uuid, String type) {
        // An empty name or uuid gives "" before any encryption; a null type still concatenates, as
        // "null".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(uuid)) return "";
        try {
            // Plain text is "name,currentTimeMillis,type", encrypted with uuid as the AES key
            String time = name + "," + System.currentTimeMillis() + "," + type;
            // AES accepts only 16-, 24- or 32-byte keys, so a uuid of another length throws and
            // ends in the catch below.
            byte[] encryResult = EncryptUtils.encryptAES(time.getBytes(), uuid.getBytes(), ENCRYPT_TRANSFORMATION, null);
            if (encryResult == null || encryResult.length == 0) {
                return "";
            }
            // Base64.DEFAULT wraps lines, so the line breaks and other whitespace are stripped to
            // keep the token on one line.
            return Base64.encodeToString(encryResult, Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            Logger2.error(e);
            return "";
        }
    }
}
