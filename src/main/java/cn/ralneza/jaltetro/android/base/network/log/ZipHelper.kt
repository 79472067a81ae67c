/*
 * Turns a compressed response body back into text. The gzip or zlib (deflate) bytes are inflated
 * fully in memory and then decoded with the named charset, so an unknown charset name throws.
 */
package cn.ralneza.jaltetro.android.base.network.log

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

/**
 * 解压网络日志里压缩过的响应体。
 */
object ZipHelper {
    /**
     * gzip 解压为字符串
     */
    @JvmStatic
    fun decompressForGzip(compressed: ByteArray, charsetName: String): String =
        String(GZIPInputStream(ByteArrayInputStream(compressed)).use { it.readBytes() }, Charset.forName(charsetName))

    /**
     * zlib（deflate）解压为字符串
     */
    @JvmStatic
    fun decompressToStringForZlib(compressed: ByteArray, charsetName: String): String {
        val out = ByteArrayOutputStream()
        // InflaterInputStream with its default Inflater expects zlib-wrapped deflate data. use
        // closes the stream once every byte has been copied into out.
        InflaterInputStream(ByteArrayInputStream(compressed)).use { it.copyTo(out) }
        return String(out.toByteArray(), Charset.forName(charsetName))
    }
}
