/*
 * Runs the reading flow for one ReadRequest. handle suspends until getSignAndDoNext yields a
 * signature, waits 600 ms, then sets up the EllaReaderApi singleton and starts the reader. It then
 * reports the time elapsed since startDownloadTime to CocosHelper. The request's loading indicator
 * is dismissed on signature failure, or 2 s after the reader reports that loading is complete.
 * When no signature arrives, handle returns without starting the reader.
 */
package com.jaltetro.huiben.player.ella.chain

import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.data.BookInfo
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ella.DeviceIdHolder
import com.jaltetro.huiben.player.ella.EllaReaderUseImpl
import com.jaltetro.huiben.player.ella.PackageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ReadChain {

    /**
     * Modes are mapped to ints: PackageType.SUB gives zip mode 0 and any other type gives 1.
     * isAutoPlay true gives read mode 1, false gives 0.
     */
    private fun startReading(request: ReadRequest, sign: String) {
        Logger2.logInfo("开始阅读ella绘本， bookCode = ${request.bookCode}, readType = ${request.readType}, sign = $sign")

        EllaReaderApi.getInstance()
            .setDownloadZipMode(if (request.downloadType == PackageType.SUB) 0 else 1)

        // A new EllaReaderUseImpl is built for each read, and its hash is logged so that instances
        // can be told apart in the logs.
        val readerUseImpl = EllaReaderUseImpl(request.paramsBean, request.downloadType)

        Logger2.logInfo("hash = ${readerUseImpl.hashCode()}")
        readerUseImpl.setOnLoadCompleteCallback(LoadingDismissListener(request))
        readerUseImpl.setReadeMode(if (request.paramsBean.isAutoPlay) 1 else 0)

        EllaReaderApi.getInstance().startReader(
            request.activity,
            BookInfo(request.bookCode, sign, readerUseImpl).apply {
                setBookPlayMode(0)
                setDeviceSn(DeviceIdHolder.getDeviceSn())
            }
        )

        //关闭掉Activity的动画
        request.activity.overridePendingTransition(0, 0)
    }

    /**
     * Keeps the request so the loader can be dismissed from the reader's load-complete callback.
     */
    class LoadingDismissListener(private val request: ReadRequest) :
        EllaReaderUseImpl.LoadCompleteCallback {
        override fun onComplete() {
            Logger2.logInfo("loading pop dismiss")

            //延迟2s
            request.dismissLoading(2000)
        }
    }


    //挂起直到获取到签名，失败时返回null
    private suspend fun ReadRequest.innerGetSignAndDoNext(): String? {
        // Turns the callback API into a suspension. The isActive checks skip resuming once the
        // continuation has been cancelled or already resumed, since resuming it twice would throw.
        return suspendCancellableCoroutine {
            getSignAndDoNext(
                activity,
                paramsBean,
                bookCode,
                readType,
                { throwable, errorCode ->
                    if (it.isActive) {
                        // Resuming with null makes handle return early; the loading indicator is
                        // dismissed here because startReading will not run.
                        it.resume(null)
                        Logger2.logException(
                            throwable,
                            "启动阅读，获取签名失败，bookCode = $bookCode, readType = ${readType.name}, errorCode = $errorCode"
                        )
                        dismissLoading()
                    }
                }
            ) { sign ->
                if (it.isActive) {
                    // Nothing else follows in block, so the IO coroutine from getSignAndDoNext
                    // ends after handing the signature back.
                    it.resume(sign)
                }
            }
        }
    }


    suspend fun handle(request: ReadRequest) {
        Logger2.logInfo("开始阅读流程，bookCode = ${request.bookCode}, readType = ${request.readType.name}")
        request.run {
            // The elvis return leaves handle itself, skipping the delay, the reader start and the
            // timing report.
            val sign = innerGetSignAndDoNext()
                ?: return
            withContext(Dispatchers.IO) {
                // Waits 600 ms off the caller's dispatcher. startReading then runs back in the
                // caller's context.
                delay(600)
            }

            startReading(request, sign)

            // Measured after startReader returns: a startDownloadTime 3000 ms earlier reports
            // about 3000.
            CocosHelper.onSubLoadingSuccess(System.currentTimeMillis() - startDownloadTime)
        }
    }
}
