/*
 * Fetches a signature, hands it to the reader API and then broadcasts a refresh action within this
 * app. A signature failure goes to the read error handler instead.
 */
package com.jaltetro.huiben.player.ella.chain

import android.content.Intent
import com.quanozo.saassdk.EllaReaderApi
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.EllaHelper
import logging.Logger2

/**
 * 刷新链 - 处理刷新阅读器的完整流程
 */
class RefreshChain {

    /**
     * 执行刷新链
     */
    suspend fun handle(request: ReadRequest) {
        // Signs as FORMAL_READ regardless of request.readType, while the error log still shows the
        // request's own type.
        getSignAndDoNext(
            request.context,
            request.paramsBean,
            request.bookCode,
            ReadType.FORMAL_READ,
            onError = { e, errorCode ->
                Logger2.d(e, "刷新鉴权，获取签名失败，bookCode = ${request.bookCode}, readType = ${request.readType.name}, errorCode = $errorCode")
                EllaHelper.handleReadError(request.context, true)
            }
        ) { signData ->
            Logger2.e("开始刷新阅读器")

            EllaReaderApi.getInstance().refreshReader(signData)

            // 广播刷新事件
            val intent = Intent("ELLA_ACTION_REFRESH")
            // setPackage limits the broadcast to receivers in this app's package.
            intent.setPackage(request.context.packageName)
            request.context.sendBroadcast(intent)
        }
    }
}
