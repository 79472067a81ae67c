/*
 * Starts the ordinary download of a picture book. It resolves the book's resource, picks the
 * download path for the book's type and hands it to the download service. One shared MainScope
 * runs the work, and a new call cancels a still-active earlier job first.
 */
package com.jaltetro.huiben.service.book.flow.sherlock.download

import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.BookStatusChecker
import com.jaltetro.huiben.service.StringIds
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.service.util.AniResHelper
import com.jaltetro.huiben.service.util.AniResResultChecker
import com.jaltetro.huiben.util.SoundResumeManager
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal object SherlockNormalDownload {

    /**
     * Job of the latest call, kept only so the next call can cancel it.
     */
    private var downloadJob: Job? = null

    private var scope: CoroutineScope = MainScope()

    /**
     * Fetched on first use; if it is null, the start calls below do nothing.
     */
    private val downloadService by lazy {
        SoundResumeManager.getService()
    }

    fun downloadBook(bookBean: AniBookBean) {
        downloadJob?.let {
            if (it.isActive) {
                downloadJob?.cancel()
            }
        }
        downloadJob = scope.launch {
            // A failed lookup ends the call here with no toast.
            val aniBookRes = AniResHelper.requestResource(bookBean.resId, "HB", null)
            if (AniResResultChecker.isFailed(aniBookRes)) {
                return@launch
            }
            val aniBook = aniBookRes.data
            // A missing book, file detail or path all lead to the resource-failure toast.
            val downloadUrl = aniBook?.getFileDetailResByType(bookBean.bookType)?.downloadPath
            if (downloadUrl == null) {
                val error = Utils.getApp().getString(StringIds.serviceGetResourceFail)
                ToastUtil.show(error)
                return@launch
            }
            // A book that BookStatusChecker reports as already downloading is only logged, so its
            // download is not started twice.
            bookBean.localBookInfo?.status?.let {
                if (BookStatusChecker.isDownloading(it)) {
                    FlowLogger.getInstance().log("绘本普通方式正在下载，bookCode = ${bookBean.bookCode}")
                    return@launch
                }
            }
            // A local status of 1 is set to 3 before the download starts, and the call ends here.
            // Any other status, or no local info, falls through to the plain start below.
            if (bookBean.localBookInfo != null && bookBean.localBookInfo?.status == 1) {
                bookBean.localBookInfo?.status = 3
                if (bookBean.localBookInfo?.status != 4) {
                    downloadService?.startBookDownload(downloadUrl, bookBean.bookCode, bookBean.bookType)
                }
                return@launch
            }
            downloadService?.startBookDownload(downloadUrl, bookBean.bookCode, bookBean.bookType)
        }
    }
}
