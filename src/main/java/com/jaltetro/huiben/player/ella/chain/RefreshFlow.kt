/*
 * Logs the book code and read type, then runs the refresh chain for the same request.
 */
package com.jaltetro.huiben.player.ella.chain

import logging.Logger2

/**
 * 刷新流程
 */
class RefreshFlow {

    /**
     * 执行刷新流程
     */
    suspend fun refresh(request: ReadRequest) {
        Logger2.e("开始刷新鉴权流程，bookCode = ${request.bookCode}, readType = ${request.readType.name}")

        // 执行刷新链
        RefreshChain().handle(request)
    }
}
