/*
 * Contract for a download engine: start a batch with callbacks, read overall or per-group speed,
 * and stop every download or one group by its id.
 */
package com.jaltetro.lib.downloader

import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.exception.ExistsInQueueException

interface Downloader {
    /**
     * 开始下载
     */
    @Throws(ExistsInQueueException::class)
    fun download(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack,
        reDownloadTheExistingOnes: Boolean,
    )


    /**
     * 获取下载速度
     */
    fun getDownloadSpeed(): Long


    /**
     * 获取此任务的下载速度
     */
    fun getDownloadSpeed(groupTaskId: String): Long

    /**
     * 停止所有下载
     */
    fun stopAllDownload()

    /**
     * 停止具体任务下载
     */
    fun stopDownload(groupTaskId: String)
}
