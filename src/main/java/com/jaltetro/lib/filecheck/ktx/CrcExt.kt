/*
 * Computes a file's CRC64 by streaming it through CheckCRC64DownloadInputStream and then reading
 * that stream's clientCRC64. By default, long2UnsignedLongString turns the signed Long into an
 * unsigned decimal string.
 */
package com.jaltetro.lib.filecheck.ktx

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.lib.filecheck.cksum.CRC64
import com.jaltetro.lib.filecheck.cksum.CheckCRC64DownloadInputStream

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger

/**
 * 获取 CRC64 校验值
 */
fun File.getCrc64(isLong: Boolean = false): String {
    try {
        // Files under 512 KiB (524288 bytes) are read fully into memory, while larger ones are
        // copied out to a cache file in chunks.
        val isSmall = length() < (512L * 1024L)
        val crc64 = CRC64()
        val cos = FileInputStream(this)
        val ccdis = CheckCRC64DownloadInputStream(cos, crc64, length())
        try {

        if (isSmall) {
            ccdis.readBytes()
        } else {
            // The copy only drives the stream through to the end; this timestamped file under
            // cacheDir/filecheck is deleted afterwards.
            val outFile = File(Utils.getApp().cacheDir, "/filecheck/" + System.currentTimeMillis() + ".crc64")
            FileUtils.createOrExistsFile(outFile)

            val cacheFile = outFile

            val out = FileOutputStream(cacheFile);
            try {
                ccdis.copyTo(out)
            } finally {
                try {
                    out.close()
                    cacheFile.delete() // 删除中间文件
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // With isLong=true the signed value such as -1 is returned; otherwise the same bits give
        // 18446744073709551615.
        return if (isLong) {
            ccdis.clientCRC64.toString()
        } else {
            ccdis.clientCRC64.long2UnsignedLongString()
        }
        } finally {
            cos.close()
        }
    } catch (e: Exception) {
        // Every failure, including an IOException, is wrapped in a new IOException.
        throw IOException(e)
    }
}

fun Long.long2UnsignedLongString(): String {
    var bigInteger = BigInteger.valueOf(this)
    if (bigInteger.signum() < 0) {
        // Adds 2^64 to negative values, so -1 becomes 18446744073709551615.
        bigInteger = bigInteger.add(BigInteger.ONE.shiftLeft(64))
    }
    return bigInteger.toString()
}
