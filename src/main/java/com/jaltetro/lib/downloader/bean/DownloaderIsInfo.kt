/*
 * Tracks when one download stream was last active so a caller can spot a stall: update refreshes
 * updateTime, hasTimeout checks it against a duration, and timeout passes the call to the stream.
 */
package com.jaltetro.lib.downloader.bean

import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.downloader.DownloaderInputStream

data class DownloaderIsInfo(
    private val ins: DownloaderInputStream,
    val createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis()
) {
    fun hasTimeout(duration: Long): Boolean {
        // For example, with updateTime 1000 and duration 500, this returns true only after the
        // clock passes 1500.
        return updateTime + duration < System.currentTimeMillis()
    }

    fun timeout() {
        try {
            LogUtils.i(">>>> Downloader timeout")
            // Any exception the stream throws here is swallowed.
            ins.timeout()
        } catch (e: Exception) {
        }
    }

    fun update() {
        updateTime = System.currentTimeMillis()
    }
}
