/*
 * Wraps an InputStream so that a read failing after timeout() surfaces as DownloaderSpeedException
 * instead of the underlying error. Every other call is passed straight to the wrapped stream.
 * timeout() sets the flag before closing, so a reader blocked on another thread sees the flag when
 * the close makes its read fail.
 */
package com.jaltetro.lib.downloader

import com.jaltetro.lib.downloader.exception.DownloaderSpeedException

import java.io.IOException
import java.io.InputStream

class DownloaderInputStream(private val ins: InputStream) : InputStream() {
    /**
     * Volatile because one thread sets it in timeout while another checks it during reads.
     */
    @Volatile
    private var hasTimeout = false

    @Throws(IOException::class)
    override fun available(): Int {
        return ins.available()
    }

    @Throws(IOException::class)
    override fun close() {
        ins.close()
    }

    override fun equals(other: Any?): Boolean {
        return ins == other
    }

    override fun hashCode(): Int {
        return ins.hashCode()
    }

    override fun mark(readlimit: Int) {
        ins.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return ins.markSupported()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        var data = -1
        try {
            data = ins.read()
        } catch (e: Exception) {
            // Only failures seen after the flag is set are converted; earlier errors are rethrown
            // unchanged, and end of stream still returns -1.
            if (hasTimeout) {
                throw DownloaderSpeedException()
            }
            throw e
        }
        return data
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray): Int {
        var length = -1
        try {
            length = ins.read(buffer)
        } catch (e: Exception) {
            if (hasTimeout) {
                throw DownloaderSpeedException()
            }
            throw e
        }
        return length
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, count: Int): Int {
        var length = -1
        try {
            length = ins.read(buffer, offset, count)
        } catch (e: Exception) {
            if (hasTimeout) {
                throw DownloaderSpeedException()
            }
            throw e
        }
        return length
    }

    @Throws(IOException::class)
    override fun reset() {
        ins.reset()
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        return ins.skip(byteCount)
    }

    /**
     * 标记超时并关闭该流
     */
    @Throws(IOException::class)
    fun timeout() {
        // The flag must be set before closing, or the failing read could miss it and throw the
        // plain close error.
        hasTimeout = true
        close()
    }

    override fun toString(): String {
        return ins.toString()
    }
}
