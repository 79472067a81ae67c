/*
 * Decides whether an Ella book can be read at once or must first be downloaded, as one suspending
 * step of the book-opening flow. runStep first clears files that clearStaleBook treats as stale,
 * then checks the download state. If the book is missing, it suspends twice: once until a sign
 * arrives from requestSign, then until the download manager's listener resumes the waiting
 * coroutine. The step returns false when no sign is obtained or the download reports failure, and
 * true otherwise.
 */
package com.jaltetro.huiben.service.book.flow.ella

import actiondata.ActionDataContext
import actiondata.PlayData
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.quanozo.saassdk.EllaReaderApi
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.player.ella.chain.requestSign
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 下载
 */
class EllaFlowActionDownload : AbsFlowAction() {

    /**
     * Holds the callback of the most recent download started by this action; each new download
     * replaces it.
     */
    private var pendingCallback: DownloadCallback? = null

    /**
     * A missing PlayData throws, but a missing sign or a failed download returns false. Only the
     * missing-sign path calls markEndTime.
     */
    override suspend fun runStep(context: ActionDataContext): Boolean {
        val playData = context.getPlayData() ?: throw RuntimeException("playData is null")
        FlowLogger.logger().info("开始判断下载流程,bookCode = ${context.getBook().bookCode}, readType = ${playData.getReadType().name}")
        val cacheHelper = CacheHelper
        // This must run before the isDownloaded check, because it can delete the very files that
        // check looks for.
        cacheHelper.clearStaleBook(context.getContext(), context.getBook().bookCode)
        if (cacheHelper.isDownloaded(context.getBook().bookCode)) {
            FlowLogger.logger().info("第一页资源存在可以直接进行阅读")
            return true
        }

        FlowLogger.logger().info("第一页没有下载完成，开始下载第一页，bookCode = ${context.getBook().bookCode}")
        val sign = innerGetSignAndDoNext(context, playData)
        if (sign.isNullOrEmpty()) {
            playData.markEndTime()
            FlowLogger.logger().warn("下载第一页获取签名失败,bookCode = ${context.getBook().bookCode}")
            return false
        }
        FlowLogger.logger().info("ella download,get sign is success,bookCode = ${context.getBook().bookCode}")
        playData.setDownloadStartTime(System.currentTimeMillis())
        val ok = startDownloadElla(sign, context.getBook().bookCode, playData)
        return if (ok) {
            FlowLogger.logger().info("下载第一页完成,bookCode = ${context.getBook().bookCode}")
            true
        } else {
            FlowLogger.logger().warn("下载第一页失败,bookCode = ${context.getBook().bookCode}")
            false
        }
    }

    /**
     * Turns requestSign's two callbacks into one suspending result: the sign on success, or null
     * on error. The error also gets logged.
     */
    private suspend fun innerGetSignAndDoNext(
        context: ActionDataContext,
        playData: PlayData
    ): String? = suspendCancellableCoroutine { cont ->
        val activity = context.getContext() as Activity
        requestSign(
            activity,
            context.getBook().bookCode,
            playData.getReadType(),
            true,
            { e, errorCode ->
                FlowLogger.logger().error(
                    e,
                    "下载，获取签名失败,bookCode = ${context.getBook().bookCode}, readType = ${playData.getReadType().name}, errorCode = $errorCode"
                )
                // The isActive guard keeps a cancelled or already resumed continuation from being
                // resumed again.
                if (cont.isActive) cont.resume(null)
            },
            { sign ->
                if (cont.isActive) cont.resume(sign)
            }
        )
    }

    /**
     * The continuation is handed only to DownloadCallback, so the caller stays suspended until
     * that callback resumes it. The listener is added before the download is queued.
     */
    private fun startDownload(
        sign: String,
        bookCode: String,
        playData: PlayData,
        continuation: CancellableContinuation<Boolean>
    ) {
        val callback = DownloadCallback(bookCode, playData, continuation)
        pendingCallback = callback
        val downloader = EllaDownloadManager.instance
        downloader.addListener(bookCode, callback)
        downloader.enqueueDownload(bookCode, sign)
    }

    /**
     * 异步下载
     */
    private suspend fun startDownloadElla(
        sign: String,
        bookCode: String,
        playData: PlayData
    ): Boolean {
        // Without a Job in the context, job stays null and no cancellation log is written.
        val parentJob = coroutineContext[Job]
        // Logs when the surrounding flow is cancelled while this step is still waiting on the
        // download.
        val job = parentJob?.invokeOnCompletion { thr ->
            if (thr is CancellationException) {
                FlowLogger.logger().info("咿啦正在下载资源，流程被关闭")
            }
        }
        val ok = suspendCancellableCoroutine<Boolean> { cont ->
            startDownload(sign, bookCode, playData, cont)
        }
        // Reached only after a normal resume. It removes the handler so a later completion of the
        // parent does not log here.
        job?.dispose()
        return ok
    }

    companion object CacheHelper {
        /**
         * Example: if the last task was book A and book B is opened and already downloaded, B's
         * files are deleted. If the last task was B, or no task exists yet, nothing is deleted.
         */
        fun clearStaleBook(context: Context, openBookCode: String) {
            val lastBookCode = EllaDownloadManager.instance.getLastTaskBookCode()
            if (lastBookCode != null &&
                !TextUtils.equals(lastBookCode, openBookCode) && isDownloaded(openBookCode)
            ) {
                FlowLogger.logger()
                    .info("ella当前打开书本不是上次下载的书本，开始删除文件，bookCode=$openBookCode，lastBookCode = $lastBookCode")
                deleteBookFiles(context, openBookCode)
            }
        }

        fun isDownloaded(bookCode: String): Boolean {
            return EllaReaderApi.getInstance().checkIsDownloaded(bookCode, 0)
        }

        /**
         * A failed delete is logged and swallowed, so clearStaleBook and runStep keep going.
         */
        fun deleteBookFiles(context: Context, bookCode: String) {
            val path = OpenBookHelper.getBookPath(context, AniBookType.ELLA, bookCode)
            try {
                FileUtils.delete(path)
            } catch (thr: Throwable) {
                FlowLogger.logger().error(thr, "删除文件失败")
            }
        }
    }
}
