/*
 * AES helpers in CBC mode with PKCS5 padding. encrypt turns UTF-8 text into a Base64 string
 * without line breaks, and decrypt reverses it. Both methods build a fresh Cipher on each call and
 * derive the key and IV the same way from the secret, so text encrypted with one secret decrypts
 * only with that same secret.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.util.Base64

import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES相关的工具方法
 */
object AESUtils {

    private const val ENCRYPT_AES = "AES"
    private const val ENCRYPT_ALGORITHM_AES = "AES/CBC/PKCS5Padding"

    fun decrypt(cipherText: String?, secKey: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_AES)
        // The secret's UTF-8 bytes serve as both key and IV, so they must be exactly 16 bytes; any
        // other length makes cipher.init throw.
        val iv = secKey.toByteArray(StandardCharsets.UTF_8)
        val adp = SecretKeySpec(iv, ENCRYPT_AES)
        val ips = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, adp, ips)

        val decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP))
        return String(decrypted, StandardCharsets.UTF_8)
    }

    fun encrypt(plainText: String, secKey: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_AES)
        val iv = secKey.toByteArray(StandardCharsets.UTF_8)
        val adp = SecretKeySpec(iv, ENCRYPT_AES)
        val ips = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, adp, ips)

        val data = plainText.toByteArray(StandardCharsets.UTF_8)
        val encrypted = cipher.doFinal(data)
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

}
