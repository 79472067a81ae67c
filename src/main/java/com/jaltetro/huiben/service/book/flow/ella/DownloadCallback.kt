package com.jaltetro.huiben.service.book.flow.ella

import actiondata.PlayData
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger

/**
 * Waits, for EllaFlowActionDownload, on the download of one Ella book: FINISHED (the book, or its first page, is on
 * the device) resumes the flow with true, ERROR or CANCELED with false; the first of them ends the wait and the
 * callback leaves EllaDownloadManager.
 */
class DownloadCallback(
    private val bookCode: String,
    private val playData: PlayData,
    private val continuation: CancellableContinuation<Boolean>,
) : EllaDownloadManager.DownloadListener {

    override fun onStateChanged(data: EllaDownloadData) {
        val ok = when (data.state) {
            EllaDownloadManager.DownloadState.FINISHED -> true
            EllaDownloadManager.DownloadState.ERROR, EllaDownloadManager.DownloadState.CANCELED -> {
                FlowLogger.logger().warn("ella download fail,bookCode = $bookCode, state = ${data.state}, errorCode = ${data.errorCode}, errorMsg = ${data.errorMsg}")
                false
            }
            else -> return
        }
        EllaDownloadManager.instance.removeListener(bookCode, this)
        FlowLogger.logger().info("ella download end,bookCode = $bookCode, ok = $ok, time = ${System.currentTimeMillis() - playData.getDownloadStartTime()}ms")
        if (continuation.isActive) continuation.resume(ok)
    }
}
