package com.jaltetro.huiben.common

/**
 * Reads LocalBookInfo.status as the download service writes it (NewDownloadCallbackManager): 0 while
 * a task runs (started, or downloaded and being unpacked), 2 stopped, 3 failed, 4 downloaded and
 * ready to open.
 */
object BookStatusChecker {
    fun isReady(status: Int): Boolean = status == 4

    fun isInProgress(status: Int): Boolean = status == 0

    fun isDownloading(status: Int): Boolean = isInProgress(status)
}
