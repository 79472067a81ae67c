package com.jaltetro.huiben.player.ella.chain

import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IDownloadListener
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ella.DeviceIdHolder
import com.jaltetro.huiben.player.ella.EllaParamsBean
import com.jaltetro.huiben.player.ella.PackageType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2

/**
 * The download step of the read chain: a book not on the device yet is fetched by the Ella reader
 * SDK from the book's domain URL (the resource's downloadAndPlayResUrl) with a sign of this device
 * (in parts, SUB, the first part only; FULL the whole book), then read (ReadChain). A failed
 * download closes the loading screen and reports the play error.
 */
class DownloadChain {

    suspend fun runDownload(request: ReadRequest) {
        val zipMode = if (request.downloadType == PackageType.SUB) 0 else 1
        val api = EllaReaderApi.getInstance().setDownloadZipMode(zipMode)
            .setCustomDomainUrl((request.paramsBean.delegateOption as? EllaParamsBean)?.ellaDomainUrl)
        if (!api.checkIsDownloaded(request.bookCode, zipMode)) {
            request.startDownloadTime = System.currentTimeMillis()
            if (!download(request)) {
                request.dismissLoading()
                return
            }
        }
        ReadChain().handle(request)
    }

    private suspend fun download(request: ReadRequest): Boolean = suspendCancellableCoroutine { cont ->
        getSignAndDoNext(
            request.context,
            request.paramsBean,
            request.bookCode,
            request.readType,
            { e, errorCode ->
                Logger2.logException(e, "下载，获取签名失败，bookCode = ${request.bookCode}, errorCode = $errorCode")
                if (cont.isActive) cont.resume(false)
            }
        ) { sign ->
            EllaReaderApi.getInstance().startDownload(request.context, request.bookCode, sign,
                DeviceIdHolder.getDeviceSn(), object : IDownloadListener {
                    override fun onStart(bookCode: String?) {
                        Logger2.logInfo("开始下载ella绘本，bookCode = $bookCode")
                    }

                    override fun onProgress(bookCode: String?, progress: Float) {}

                    override fun onError(bookCode: String?, errorCode: Int, errorMsg: String?) {
                        Logger2.logError("下载ella绘本失败，bookCode = $bookCode, $errorCode, $errorMsg")
                        CocosHelper.onPlayError(errorMsg, errorCode.toString())
                        if (cont.isActive) cont.resume(false)
                    }

                    override fun onFinish(bookCode: String?) {
                        if (cont.isActive) cont.resume(true)
                    }
                })
        }
    }
}
