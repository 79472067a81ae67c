/*
 * Receives events for one download: its start, its progress as a byte offset against a total
 * length, its success by task id, and its failure.
 */
package com.jaltetro.lib.downloader.callback

import com.jaltetro.lib.downloader.bean.DownloaderException

interface DownloaderCallBack {
    fun start()
    fun process(taskId: String, currentOffset: Long, totalLength: Long)
    fun success(taskId: String)
    fun fail(e: DownloaderException)
}
