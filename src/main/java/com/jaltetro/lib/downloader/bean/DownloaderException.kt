package com.jaltetro.lib.downloader.bean

/**
 * 下载文件的异常
 */
class DownloaderException(
    val taskId: String,
    val downloadUrl: String,
    val e: Throwable?,
    val httpCode: Int = 200
) : RuntimeException(e?.message, e)
