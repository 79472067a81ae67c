/*
 * Builds an encrypted token string from a secret, the current time and an extra value, using AES
 * through utilcode EncryptUtils and Base64 text output. An empty secret or key, an empty cipher
 * result or any exception all produce "".
 */
package com.jaltetro.huiben.util;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.TimeZone;

import logging.Logger2;

/**
 * 生成 token
 */
public class TokenUtils {

    private static final TimeZone beijingTimeZone = TimeZone.getTimeZone("GMT+8");

    public static String encryptToken(String secret, String key, String iv) {
        if (TextUtils.isEmpty(secret) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // The plaintext joins the secret, the epoch milliseconds and iv with commas; a null iv
            // becomes the text null.
            String token = secret + "," + System.currentTimeMillis() + "," + iv;
            // AES takes only 16, 24 or 32 byte keys, so the key's byte length must be one of these
            // or no usable ciphertext comes back and "" is returned. PKCS5 padding rounds up to
            // the next 16-byte block, so a 30-byte token gives 32 bytes, which encode to 44 Base64
            // characters.
            byte[] encryptedData = EncryptUtils.encryptAES(
                    token.getBytes(), // data
                    key.getBytes(), // key
                    "AES/ECB/PKCS5Padding", // 'algo/mode/padding'
                    null // iv
            );
            if (encryptedData == null || encryptedData.length == 0) {
                return "";
            }
            String base64String = Base64.encodeToString(encryptedData, Base64.DEFAULT);

            // Base64.DEFAULT wraps long output and ends with a newline; this removes all
            // whitespace, and any '*', so the token is one unbroken line.
            return base64String.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            Logger2.logExceptionWithMessage(e, e.getMessage());
        }
        return "";
    }
}
