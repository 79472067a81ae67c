/*
 * Logs the book code, then hands the request to the download chain for a formal read.
 */
package com.jaltetro.huiben.player.ella.chain

import logging.Logger2

/**
 * 全量阅读流程
 */
class FullReadFlow {

    /**
     * 执行全量阅读流程
     */
    suspend fun runFullRead(request: ReadRequest) {
        Logger2.e("开始全量阅读，bookCode = ${request.bookCode}")

        // 执行下载链
        DownloadChain().runDownload(request)
    }
}
