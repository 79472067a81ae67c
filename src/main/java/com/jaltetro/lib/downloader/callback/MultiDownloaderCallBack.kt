/*
 * Receives events for a batch of downloads at two levels. Each task reports its own progress,
 * success and failure, while the global calls report the batch's combined progress and speed.
 * Global success carries the list of completed configs, and global failure carries two config
 * lists, either of which may be null.
 */
package com.jaltetro.lib.downloader.callback

import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.MultiDownloaderException

interface MultiDownloaderCallBack {
    fun onStart()
    fun singleProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double)
    fun singleSuccess(taskId: String, downloaderConfig: DownloaderConfig)
    fun singleFail(taskId: String, e: DownloaderException)
    fun globalProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double, speed: Long)
    fun globalSuccess(taskId: String, successList: MutableList<DownloaderConfig>)
    fun globalFail(taskId: String, e: MultiDownloaderException, successList: MutableList<DownloaderConfig>?, finalList: MutableList<DownloaderConfig>?)
}
