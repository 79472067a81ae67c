package com.jaltetro.lib.downloader.bean

/**
 * 多下载文件的异常
 */
class MultiDownloaderException(
    val e: Throwable?
) : RuntimeException(e?.message, e)
