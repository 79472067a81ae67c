/*
 * Re-authorizes a book. runChain is given two callbacks: one for when getting a sign fails, and
 * one that rents the book through the reader SDK with that sign. When the rental succeeds,
 * RefreshChain runs in the player scope. The sign is always requested as FORMAL_READ;
 * request.readType is only used in logs.
 */
package com.jaltetro.huiben.player.ella.chain

import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IRequestListener
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.player.ella.EllaPlayer
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class AuthChain {

    suspend fun handle(request: ChainRequest) {
        Logger.i("开始刷新鉴权流程，bookCode = ${request.bookCode}, readType = ${request.readType.name}")
        runChain(request.context, request.params, request.bookCode, ReadType.FORMAL_READ, { e, errorCode ->
            Logger.e(e, "重新鉴权，获取签名失败，bookCode = ${request.bookCode}, readType = ${request.readType.name}, errorCode = $errorCode")
            // If getting the sign fails, nothing is rented. EllaHelper is instead marked as
            // needing a refresh.
            EllaHelper.instance.setNeedRefresh(request.context, true)
        }, { sign ->
            EllaReaderApi.getInstance().requestOrder(request.context, request.bookCode, sign, object : IRequestListener {
                override fun onError(bookCode: String, errCode: String, msg: String) {
                    Logger.w("租书失败, bookCode = $bookCode, errCode = $errCode, msg = $msg, sign = $sign")
                    // The SDK's message and error code are passed to the Cocos layer as a play
                    // error.
                    CocosHelper.onPlayError(msg, errCode)
                }

                override fun onSuccess(result: String) {
                    // 租书成功后执行刷新流程
                    EllaPlayer.playerScope().launch {
                        RefreshChain().refresh(request)
                    }
                }
            })
        })
    }
}
