package com.jaltetro.huiben.common

import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.lib.downloader.bean.MultiDownloaderException

/**
 * Told how the download of a book goes (IBookDownloadService.addDownloadListener); each call names
 * the task and the book.
 */
interface DownloadListener {
    fun onDownloadStart(taskId: String, localBookInfo: LocalBookInfo)

    fun onDownloadProgress(
        taskId: String,
        localBookInfo: LocalBookInfo,
        downloadedBytes: Long,
        totalBytes: Long,
        progress: Double,
    )

    fun onDownloadFinish(taskId: String, localBookInfo: LocalBookInfo)

    fun onDownloadStop(taskId: String, localBookInfo: LocalBookInfo)

    fun onDownloadFail(taskId: String, localBookInfo: LocalBookInfo, e: MultiDownloaderException)
}
