/*
 * Rents a book before it can be opened. It first gets a signature, then asks EllaReaderApi to
 * place an order with that signature. On success it saves the order time locally and passes the
 * same request on to DownloadChain. Each failure path logs the error, reports it, and calls
 * req.finish(), which ends the flow. The steps must run in order: the order needs the signature,
 * and the download starts only after the database write completes.
 */
package com.jaltetro.huiben.player.ella.chain

import logging.Logger2 as AppLogger
import com.blankj.utilcode.util.ToastUtils
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IRequestListener
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.database.BookRecord
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.player.ella.EllaPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderChain {
    suspend fun handle(req: ChainRequest) {
        AppLogger.info("开始租书流程，bookCode = ${req.bookCode}, readType = ${req.readType.name}")
        // The signature is always requested as FORMAL_READ, whatever req.readType holds; readType
        // is only written to the logs here.
        getSign(req.userId,
            req.bookInfo,
            req.bookCode,
            ReadType.FORMAL_READ,
            fail = { e, errorCode ->
                AppLogger.error(
                    e,
                    "租书，获取签名失败，bookCode = ${req.bookCode}, readType = ${req.readType.name}, errorCode = $errorCode"
                )
                ToastUtils.showShort("打开绘本失败，请稍后重试")
                req.finish()
            }) { sign ->
            AppLogger.info("获取签名成功，开始租书，bookCode = ${req.bookCode}")
            EllaReaderApi.getInstance().requestOrder(req.userId,
                req.bookCode,
                sign,
                object : IRequestListener {
                    override fun onError(bookCode: String, errorCode: String, msg: String) {
                        AppLogger.warn("借书失败，bookCode = $bookCode, errorCode = $errorCode, msg = $msg, sign = $sign")
                        // The SDK's message and error code are forwarded to the Cocos side before
                        // the request is finished.
                        CocosHelper.onPlayError(msg, errorCode)
                        req.finish()
                    }

                    override fun onSuccess(bookCode: String) {
                        AppLogger.info("借书成功，保存租书时间, bookCode = ${req.bookCode}")
                        // The listener callback cannot suspend, so the database save and the next
                        // chain step are launched on the player's coroutine scope.
                        EllaPlayer.scope().launch {
                            withContext(Dispatchers.IO) {
                                var record = EllaHelper.findBook(req.bookCode)
                                // An existing record only gets a fresh orderTime. Otherwise a new
                                // record is inserted with id 0, and its path falls back to
                                // bookCode when bookPath is null.
                                if (record != null) {
                                    record.orderTime = System.currentTimeMillis()
                                    EllaHelper.updateBook(record)
                                } else {
                                    record = BookRecord(
                                        0, req.bookCode, req.bookInfo.bookPath ?: req.bookCode,
                                        System.currentTimeMillis()
                                    )
                                    EllaHelper.insertBook(record)
                                }
                            }
                            AppLogger.info("保存租书信息成功，开始下载流程，bookCode = ${req.bookCode}")
                            // This runs only after withContext returns, so the download starts
                            // once the record is saved.
                            DownloadChain().handle(req)
                        }
                    }
                })
        }
    }
}
