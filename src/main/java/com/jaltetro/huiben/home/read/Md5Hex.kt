/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters.
 */
package com.jaltetro.huiben.home.read

import java.security.MessageDigest

object Md5Hex {
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = input.toByteArray(Charsets.UTF_8)
        val hash = digest.digest(bytes)
        return toHex(hash)
    }

    fun toHex(data: ByteArray): String {
        val buffer = StringBuilder(data.size * 2)
        for (byte in data) {
            val i = byte.toInt()
            // The mask after the shift keeps negative bytes in range: byte -1 gives i = -1, and
            // both nibbles become 15, so it is written as "FF".
            buffer.append(HEX_DIGITS[(i shr 4) and 0x0F])
            buffer.append(HEX_DIGITS[i and 0x0F])
        }
        return buffer.toString()
    }
}
