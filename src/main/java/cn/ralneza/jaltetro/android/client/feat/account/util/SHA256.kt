package cn.ralneza.jaltetro.android.client.feat.account.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * SHA-256 digest of a string, as lower-case hex.
 */
object SHA256 {

    /**
     * Returns null when the digest is not available.
     */
    fun encrypt2ToSHA256(str: String): String? {
        return try {
            MessageDigest.getInstance("SHA-256").digest(str.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }
}
