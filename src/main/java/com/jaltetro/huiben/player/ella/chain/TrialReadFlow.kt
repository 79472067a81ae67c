/*
 * Logs the book code, then runs the same download chain that the full read uses.
 */
package com.jaltetro.huiben.player.ella.chain

import logging.Logger2

/**
 * 试读流程
 */
class TrialReadFlow {

    /**
     * 执行试读流程
     */
    suspend fun runTrialRead(request: ReadRequest) {
        Logger2.e("启动试读流程，bookCode = ${request.bookCode}")

        // 执行下载链
        DownloadChain().runDownload(request)
    }
}
