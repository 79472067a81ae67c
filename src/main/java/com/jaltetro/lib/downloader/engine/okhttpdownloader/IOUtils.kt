/*
 * Copies a response stream into a file, starting at a resume offset, and reports progress after
 * each chunk. The chunk size comes from DownloaderManager. Both the file and the stream are closed
 * on every path out.
 */
package com.jaltetro.lib.downloader.engine.okhttpdownloader

import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.exception.DownloaderSpeedException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

object IOUtils {

    /**
     * Read once on first use and shared by all later writes.
     */
    private val buff by lazy {
        val buff = DownloaderManager.getBuff()
        LogUtils.i(buff)
        buff
    }

    fun writeFileFromIS(
            file: File,
            inputStream: InputStream,
            totalSize: Long,
            finished: Long,
            progressListener: WriteProgressListener
    ): Boolean {
        var accessFile: RandomAccessFile? = null
        try {
            try {
                val data = ByteArray(buff)
                var len: Int
                var total = finished
                // In "rwd" mode, each write of file content goes to the storage device
                // synchronously.
                accessFile = RandomAccessFile(file, "rwd")
                // The file is sized to the full length before seeking. With totalSize 1000 and
                // finished 400, the file becomes 1000 bytes and writing starts at byte 400.
                accessFile.setLength(totalSize)
                accessFile.seek(total)
                // The loop stops when read returns -1 or 0. After resuming at 400 and reading 256
                // bytes, the listener gets progress(656, 1000, 256).
                while (inputStream.read(data).also { len = it } > 0) {
                    accessFile.write(data, 0, len)
                    total += len.toLong()
                    progressListener.progress(total, totalSize, len.toLong())
                }
                return true
            } catch (e: IOException) {
                // A stalled-speed error is passed up to the caller. Any other IOException is
                // printed and reported as false.
                if (e is DownloaderSpeedException) {
                    throw e
                }
                e.printStackTrace()
                return false
            } finally {
                try {
                    accessFile?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun interface WriteProgressListener {
        fun progress(currentSize: Long, totalSize: Long, updateSize: Long)
    }
}
