/*
 * Opens a picture book by its resource id, downloading it first when it cannot be opened directly,
 * while a loading popup shows progress and the outcome is reported through resultCallBack.
 * openBook needs the top activity, reports success at once if the book can already be opened,
 * shows the popup, then asynchronously asks for the resource's download path and starts the
 * download. A DownloadTaskListener added to the download service sends every task event to
 * updateProgress, which moves the popup's progress and reports success at 100 or when the book is
 * already downloaded. Closing the popup cancels executorJob and removes the listener, and
 * notifyResult removes the listener before calling back.
 */
package com.jaltetro.huiben.service.book.flow.sherlock.download

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.BookStatusChecker
import com.jaltetro.huiben.common.DownloadTaskListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.anibook.jojo.pic.chain.DismissLoadingInteractive
import com.jaltetro.huiben.player.util.ActivityStateUtil
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.StringIds
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.service.jservice.ServiceLocator
import com.jaltetro.huiben.service.util.AniResHelper
import com.jaltetro.huiben.service.util.AniResResultChecker
import com.jaltetro.huiben.util.DownloadServiceProvider
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.widget.BookServiceHelper
import actiondata.PlayData
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class SherlockOpenByResIdDownload(
    private val executorJob: Job?,
    private val playExtraData: PlayData,
    private val bookBean: AniBookBean,
    private val resultCallBack: (Boolean) -> Unit,
) {

    /**
     * When the provider gives null, every later addListener, removeListener and download call is
     * skipped by the safe calls.
     */
    private val downloadService: DownloadService? by lazy { DownloadServiceProvider.getService() }
    private var downloadingPopup: SherlockDownLoadingPopupWindow? = null
    /**
     * Handed to the play data so other code can close the popup, optionally after a delay.
     */
    private val dismissInteractive = object : DismissLoadingInteractive {
        override fun dismiss(delayTime: Long) {
            dismissPopup(delayTime)
        }
    }

    private fun showPopup(
        activity: Activity,
        playData: PlayData
    ): Boolean {
        // The popup and its dismiss hook are set up before the activity checks, so
        // downloadingPopup is non-null even when this method returns false.
        downloadingPopup = SherlockDownLoadingPopupWindow(activity)
        downloadingPopup?.setOnDismissListener {
            onPopupDismissed()
        }
        playData.setDismissLoadingInteractive(dismissInteractive)
        if (!ActivityStateUtil.isAlive(activity)) {
            FlowLogger.getInstance().warn("activity 已经销毁，不能显示加载对话框")
            return false
        }
        // A null windowToken means the content view is not attached to a window yet, so the popup
        // is not shown and the caller reports failure.
        val rootView = activity.findViewById<View>(android.R.id.content)

        // 确保 rootView 已经 attached 到 windowManager
        if (rootView.windowToken != null) {
            downloadingPopup?.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
        } else {
            FlowLogger.getInstance().warn("windowToken is null")
            return false
        }
        return true
    }

    private fun onPopupDismissed() {
        // 弹窗关闭时，取消执行流程
        FlowLogger.getInstance().info("动画执行被关闭")
        cancel()
    }

    /**
     * Clearing the popup reference makes later setProgress and dismiss calls no-ops.
     */
    private fun cancel() {
        FlowLogger.getInstance().info("cancelExecuteFlow")
        executorJob?.cancel()
        unregisterListener()
        downloadingPopup = null
    }

    private fun dismissPopup(delayTime: Long) {
        if (delayTime > 0) {
            downloadingPopup?.dismiss(delayTime)
        } else {
            downloadingPopup?.dismiss()
        }
    }

    private fun onDownloading(localBookInfo: LocalBookInfo) {
        // isDownloading filters events by the reported LocalBookInfo, but updateProgress then
        // reads the book's own localBookInfo.
        if (bookBean.isDownloading(localBookInfo)) {
            updateProgress()
        }
    }

    private fun updateProgress() {
        val localBookInfo = bookBean.localBookInfo
        // An already downloaded book reports success even if localBookInfo is null.
        if (BookServiceHelper.getInstance().isDownloaded(bookBean)) {
            FlowLogger.getInstance().info("已经下载完成")
            downloadingPopup?.setProgress(100)
            notifyResult(true)
            return
        }
        if (localBookInfo == null) {
            FlowLogger.getInstance().error("未知错误，localBookInfo is null")
            notifyResult(false)
            return
        }
        // Status 4 counts as complete; otherwise per is a fraction, e.g. per 0.456 gives 45.6,
        // truncated by toInt to 45.
        val progress = if (localBookInfo.status == 4) {
            100
        } else {
            ((localBookInfo.per).times(100)).toInt()
        }
        FlowLogger.getInstance().info("下载进度：$progress")
        downloadingPopup?.setProgress(progress)
        // Values of 100 or more report success; notifyResult also removes the listener, which
        // stops further progress events.
        if (progress >= 100) {
            notifyResult(true)
        }
    }

    /**
     * 执行打开书本流程
     */
    fun openBook() {
        // The activity lookup comes first, so a missing top activity fails the flow even for a
        // book that could be opened directly.
        val activity = ServiceLocator.getAppService()?.getTopActivity() ?: run {
            Logger.error("topActivity is null")
            notifyResult(false)
            return
        }
        if (OpenBookHelper.canOpenDirectly(bookBean)) {
            notifyResult(true)
            return
        }
        if (!showPopup(activity, playExtraData)) {
            notifyResult(false)
            return
        }
        getDownloadPath(bookBean) { downloadPath ->
            if (downloadPath.isNullOrEmpty()) {
                notifyResult(false)
                return@getDownloadPath
            }
            startDownload(downloadPath)
        }
    }


    private fun getDownloadPath(
        bookBean: AniBookBean,
        callBack: (String?) -> Unit
    ) {
        // A fresh MainScope runs the request on the main thread; it is not tied to executorJob, so
        // cancelling that job does not stop this request.
        MainScope().launch {
            val resResult = AniResHelper.requestResource(bookBean.resId, "HB", null)
            // A failed request returns null without a toast, while a successful request lacking a
            // path for this book type shows the resource-fail hint.
            if (AniResResultChecker.isFailed(resResult)) { callBack(null); return@launch }
            val fileDetail = resResult.data?.getFileDetailResByType(bookBean.bookType)
            val downloadPath = fileDetail?.downloadPath
            if (downloadPath.isNullOrEmpty()) {
                val hint = Utils.getApp().getString(StringIds.getResourceFail)
                ToastUtil.show(hint)
                callBack(null)
            }else {
                callBack(downloadPath)
            }

        }
    }

    private val downloadListener: DownloadTaskListener = object : DownloadTaskListener {
        override fun onTaskWaiting(taskId: String, localBookInfo: LocalBookInfo) {
            onDownloading(localBookInfo)
        }

        override fun onTaskStarted(taskId: String, localBookInfo: LocalBookInfo) {
            onDownloading(localBookInfo)
        }

        override fun onTaskPaused(taskId: String, localBookInfo: LocalBookInfo) {
            onDownloading(localBookInfo)
        }

        override fun onTaskFinished(taskId: String, localBookInfo: LocalBookInfo) {
            onDownloading(localBookInfo)
        }

        override fun onTaskProgress(
            taskId: String,
            localBookInfo: LocalBookInfo,
            per: Double
        ) {
            onDownloading(localBookInfo)
        }
    }

    private fun registerListener() {
        downloadService?.addListener(downloadListener)
    }

    private fun unregisterListener() {
        downloadService?.removeListener(downloadListener)
    }

    private fun startDownload(downloadPath: String) {
        // Registering before the in-progress check lets an already running task keep driving the
        // popup's progress without starting a second download.
        registerListener()
        val localBookInfo = bookBean.localBookInfo
        if (localBookInfo != null && BookStatusChecker.isInProgress(localBookInfo.status)) {
            return
        }
        // A book whose status is 1 is set to 3 before the download is requested; null info or any
        // other status not in progress goes straight to download.
        if (bookBean.localBookInfo != null && bookBean.localBookInfo?.status == 1) {
            bookBean.localBookInfo?.status = 3
            if (bookBean.localBookInfo!!.status != 4) {
                downloadService?.download(
                    downloadPath,
                    bookBean.bookCode,
                    bookBean.bookType,
                    false
                )
            }
        } else {
            downloadService?.download(
                downloadPath,
                bookBean.bookCode,
                bookBean.bookType,
                false
            )
        }
    }



    /**
     * Removing the listener before the callback means later task events no longer reach
     * updateProgress.
     */
    private fun notifyResult(result: Boolean) {
        unregisterListener()
        resultCallBack(result)
    }

}
