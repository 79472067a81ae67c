/*
 * Converts text to and from gzip bytes in UTF-8, with a helper that Base64-encodes the compressed
 * form. compress and getGZipBase64String give null for an empty string. decompress asks
 * isCompressed about the first two bytes before inflating, so it also accepts plain UTF-8 bytes.
 * The object keeps no state between calls.
 */
package cn.ralneza.android.core.base.util.gzip

import com.blankj.utilcode.util.EncodeUtils

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GZIPCompression {
    
    /**
     * An empty string gives null rather than a gzip stream of zero bytes.
     */
    fun compress(str: String): ByteArray? {
        if (str.length == 0) {
            return null
        }
        val out = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(out)
        gzip.write(str.toByteArray(Charset.forName("UTF-8")))
        gzip.flush()
        // close writes the gzip trailer, so out must be read only after it or the bytes would be
        // cut short.
        gzip.close()
        return out.toByteArray()
    }
    
    /**
     * Returns null for an empty array. Input without a gzip header is read as plain UTF-8 text.
     * The text is read char by char, so line breaks are kept as they were compressed.
     */
    fun decompress(compressed: ByteArray): String? {
        val outStr = StringBuilder()
        if (compressed.size == 0)
            return null
        if (isCompressed(compressed)) {
            val gis = GZIPInputStream(ByteArrayInputStream(compressed))
            val bufferedReader = BufferedReader(InputStreamReader(gis, "UTF-8"))
            bufferedReader.use {
                while (true) {
                    // read returns -1 at end of stream; takeIf turns that into null so the elvis
                    // operator leaves the loop.
                    val c = bufferedReader.read().takeIf { it != -1 } ?: break
                    outStr.append(c.toChar())
                }
            }
        } else {
            outStr.append(String(compressed, Charset.forName("UTF-8")))
        }
        return outStr.toString()
    }
    
    /**
     * GZIP_MAGIC is stored low byte first in a gzip header, so byte 0 is its low byte and byte 1
     * is its high byte; arrays shorter than two bytes give false.
     */
    fun isCompressed(compressed: ByteArray): Boolean {
        return compressed.size >= 2 && compressed[0] == GZIPInputStream.GZIP_MAGIC.toByte() && compressed[1] == (GZIPInputStream.GZIP_MAGIC shr 8).toByte()
    }
    
    /**
     * Only IOException is caught; both that and empty input give null.
     */
    fun getGZipBase64String(str: String): String? {
        try {
            val b = compress(str)
            return if (b == null) {
                null
            } else EncodeUtils.base64Encode2String(b)
        } catch (ie: IOException) {
            return null
        }
    }
}
