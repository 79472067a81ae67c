/*
 * Produces the request signature. It joins the product key, the current time in milliseconds and
 * the device id with commas, encrypts that text with AES using the secret key and encodes the
 * result in Base64.
 */
package com.jaltetro.lib.net.encrypt

import com.blankj.utilcode.util.EncryptUtils
import logging.Logger2

/**
 * 加密算法
 * 规则如下：AES(ECB模式+PKCS5填充)加密
 * “${ProductKey},${TS},${DeviceIdentifier}”
 */
internal object JoJoHttpEncrypt {

    private const val ENCRYPT_TRANSFORMATION: String = "AES/ECB/PKCS5Padding"

    // AES(ECB模式+PKCS5填充)
    @JvmStatic
    fun simpleEncrypt(appId: String, deviceId: String, secretKey: String): String {
        // An empty product key or secret key skips encryption and gives an empty signature; an
        // empty deviceId is still encrypted.
        if (appId.isEmpty() || secretKey.isEmpty()) return ""
        // With appId "a1" and deviceId "d9" the plaintext is "a1,<millis>,d9", so the result
        // changes every millisecond. Any failure, including a null result reaching the !!
        // operator, is logged and yields an empty string.
        return try {
            val plaintText = appId + "," + System.currentTimeMillis() + "," + deviceId
            Logger2.d("plaintText: $plaintText")
            String(
                EncryptUtils.encryptAES2Base64(
                    plaintText.toByteArray(),
                    secretKey.toByteArray(),
                    ENCRYPT_TRANSFORMATION,
                    null
                )!!
            )
        } catch (e: Exception) {
            Logger2.e(e)
            ""
        }
    }
}
