/*
 * Runs the reading step of the Ella picture-book flow: it fetches a sign for the book, waits for
 * downloads and opens the Ella reader. runStep calls the sign request, doRead and finishLoading in
 * that order, and suspendCancellableCoroutine turns each callback API into a suspending call. The
 * reader's load-complete callback fires later and ends the cold start one second on, apart from
 * finishLoading.
 */
package com.jaltetro.huiben.service.book.flow.ella

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.data.BookInfo
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.ella.EllaReaderUseImpl
import com.jaltetro.huiben.player.ella.EllaPlayerConfig
import com.jaltetro.huiben.player.ella.PackageType
import com.jaltetro.huiben.player.ella.chain.getEllaSign
import com.jaltetro.huiben.player.util.LoadingHelper
import com.jaltetro.huiben.service.book.AutoReadHelper
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import actiondata.ActionDataContext
import actiondata.PlayData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 艾拉绘本流程：调用读本和绘本页面
 */
class EllaActionRead: AbsFlowAction() {

    /**
     * Missing playData or current activity throws; false is returned only when the sign request
     * fails.
     */
    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        val playData = dataContext.playData() ?: throw RuntimeException("playData is null")
        val currentActivity = playData.currentActivity() ?: throw RuntimeException("currentActivity is null")
        FlowLogger.logger().info("开始阅读流程，bookCode = ${dataContext.bookBean().bookCode}, readType = ${playData.readType().name}")
        val sign = innerGetSignAndDoNext(dataContext, playData) ?: return false
        doRead(dataContext, playData, sign)
        // Runs as soon as startReader returns, independent of the reader's load-complete callback,
        // and reports the time elapsed since playData.startTime().
        finishLoading(currentActivity, playData)
        return true
    }

    /**
     * Suspends until getEllaSign calls back, resuming with the sign or with null after ending the
     * cold start at once; the isActive checks skip resuming a cancelled coroutine.
     */
    private suspend fun innerGetSignAndDoNext(
        dataContext: ActionDataContext,
        playData: PlayData
    ): String? = suspendCancellableCoroutine {
        // 请求signs
        val context = dataContext.context()  as Activity
        getEllaSign(
            context,
            dataContext.bookBean().bookCode,
            playData.readType(),
            onFail = { ex, errCode ->
                FlowLogger.logger().error(ex, "启动阅读，获取签名失败，bookCode = ${dataContext.bookBean().bookCode}, readType = ${playData.readType().name}, errorCode = $errCode")
                //结束冷启动
                playData.endColdStart()
                if (it.isActive) {
                    it.resume(null)
                }
            },
            onSuccess = { sign ->
                if (it.isActive) {
                    it.resume(sign)
                }
            }
        )
    }

    /**
     * 开始阅读
     */
    private suspend fun doRead(dataContext: ActionDataContext, playData: PlayData, sign: String) {
        FlowLogger.logger().info("开始阅读ella绘本， bookCode = ${dataContext.bookBean().bookCode}, readType = ${playData.readType()}, sign = $sign")
        val ellaPlayParams = playData.ellaPlayParams() ?: throw RuntimeException("ellaPlayParams is null")
        val packageType = playData.packageType()
        // Zip mode is 0 for SUB packages and 1 for any other type, set on the shared reader
        // instance before the book starts.
        EllaReaderApi.getInstance()
            .setDownloadZipMode(if (packageType == PackageType.SUB) 0 else 1)
        val readerUseImpl = EllaReaderUseImpl(ellaPlayParams, packageType)
        FlowLogger.logger().info("hash = ${readerUseImpl.hashCode()}")
        // Fires later from the reader, marking the book opened and delaying the cold-start end by
        // 1000 ms.
        readerUseImpl.setOnLoadCompleteCallback(object : EllaReaderUseImpl.LoadCompleteCallback {
            override fun onComplete() {
                FlowLogger.logger().info("loading pop dismiss")
                openBook(dataContext.bookBean())
                //1秒后结束冷启动流程
                playData.endColdStart(1000)
            }

        })
        //开启自动阅读功能
        val isAutoRead = if(AutoReadHelper.isAutoRead()) 1 else 0
        FlowLogger.logger().info("开始阅读ella绘本,isAutoRead=${isAutoRead == 1}")
        readerUseImpl.setReadeMode(isAutoRead)
        // The reader is started only after EllaDownloadManager reports all downloads complete;
        // until then the step stays suspended.
        waitDownloadFinish()

        val reader = EllaReaderApi.getInstance()
        val bookCode = dataContext.bookBean().bookCode
        val context = dataContext.context() as Activity
        // BookInfo carries readerUseImpl, so the reader calls back through the object holding the
        // load-complete callback set above.
        val bookInfo = BookInfo(bookCode, sign, readerUseImpl).apply {
            setBookPlayMode(0)
            setDeviceSn(EllaPlayerConfig.deviceSn())
        }
        reader.startReader(context, bookInfo)
        // Turns off the transition animation on the current top activity, doing nothing if none is
        // tracked.
        com.jaltetro.huiben.ActivityTracker.topActivity?.overridePendingTransition(0, 0)
    }

    /**
     * 完成loading
     */
    private fun finishLoading(currentActivity: FragmentActivity, playData: PlayData) {
        //关闭loading
        LoadingHelper.dismissLoading(currentActivity)
        //上报成功结束冷启动
        CocosHelper.onSubLoadingSuccess(System.currentTimeMillis() - playData.startTime())
    }

    private fun openBook(bookBean: AniBookBean) {
        OpenBookHelper.markOpened(bookBean)
    }

    /**
     * 等待所有资源下载完成。
     */
    private suspend fun waitDownloadFinish() = suspendCancellableCoroutine<Unit> {
        EllaDownloadManager.instance.awaitAllComplete({
            FlowLogger.logger().info("开始阅读ella绘本,waitDownloadFinish")
            if (it.isActive) {
                it.resume(Unit)
            }
        })
    }
}
