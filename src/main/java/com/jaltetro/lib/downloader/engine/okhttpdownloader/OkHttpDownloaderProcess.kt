/*
 * Holds a task's current and total byte counts, plus per.
 */
package com.jaltetro.lib.downloader.engine.okhttpdownloader

data class OkHttpDownloaderProcess(
    val taskId: String,
    val currentSize: Long,
    val totalSize: Long,
    val per: Double
)
