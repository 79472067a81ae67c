/*
 * Shows a loading popup as one step of the book-opening flow and ties its lifetime to the
 * coroutine running that step. showLoading creates the popup, gives PlayData a hook that can close
 * it later, and resumes with whether it could be shown. On success, runStep registers an error
 * callback on the context's EllaDispatchers that closes the popup. Closing the popup by any route,
 * including dismiss2, fires DismissListener, which cancels the Job captured in runStep.
 */
package com.jaltetro.huiben.service.book.flow.ella

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.jaltetro.huiben.anibook.jojo.pic.chain.DismissLoadingInteractive
import com.jaltetro.huiben.player.util.ActivityStateUtil
import com.jaltetro.huiben.player.util.BookLoadingPopupWindow
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import actiondata.ActionDataContext
import actiondata.PlayData
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

class EllaActionLoading : AbsFlowAction() {
    /**
     * Replaced on every showLoading call. dismiss2 acts only on the most recent popup.
     */
    private var popupWindow: BookLoadingPopupWindow? = null

    /**
     * Any dismissal of the popup cancels this job. runStep passes in its own coroutine Job, so
     * closing the loading popup cancels the running action.
     */
    class DismissListener(val job: Job?) : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            FlowLogger.logger().info( "动画执行被关闭")
            job?.cancel()
        }

    }

    class AnimationEndListener : BookLoadingPopupWindow.LoadingPopupListener {
        override fun onAnimationEnd(pop: BookLoadingPopupWindow) {
            FlowLogger.logger().info( "动画执行结束")

        }
    }

    /**
     * Resumes only while the continuation is active. A second result after the first, or after
     * cancellation, is silently dropped.
     */
    private fun resumeWithResult(cont: CancellableContinuation<Boolean>, value: Boolean) {
        if (cont.isActive) {
            cont.resume(value)
        }
    }

    private suspend fun showLoading(executorJob: Job?,activity: Activity, playData: PlayData) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            popupWindow = BookLoadingPopupWindow(activity,true).apply {
                setOnDismissListener(DismissListener(executorJob))
            }

            // Lets PlayData close this popup through dismiss2, with or without a delay.
            playData.setDismissLoadingInteractive(mDismissLoadingInteractive)
            popupWindow?.setLoadingListener(AnimationEndListener())
            if (!ActivityStateUtil.isActivityAlive(activity)) {
                FlowLogger.logger().warn("activity 已经销毁，不能显示加载对话框")
                resumeWithResult(continuation, false)
            } else {
                val parentView = activity.findViewById<View>(android.R.id.content)
                if (parentView.windowToken != null) {
                    popupWindow?.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
                } else {
                    FlowLogger.logger().warn("windowToken is null")
                    // The continuation is now resumed with false. The true result below is then
                    // skipped because the continuation is no longer active.
                    resumeWithResult(continuation, false)
                }
                // Reached on both branches. It takes effect only when the popup was shown.
                resumeWithResult(continuation, true)
            }

        }


    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        val playData = dataContext.playData()
            ?: throw RuntimeException("playData is null")
        val activity = playData.currentActivity()
            ?: throw RuntimeException("currentActivity is null")
        // Can be null when the context has no Job. The dismiss listener then cancels nothing.
        val executorJob = coroutineContext[Job]

        val success = showLoading(executorJob, activity, playData)

        if (success) {
            (coroutineContext[CoroutineExceptionHandler] as? EllaDispatchers)?.let {
                it.setErrorCallback(exceptionHandler)
            }
            return true
        } else {
            FlowLogger.logger().error( "show ella loading pop has nothing err")
            return false
        }
    }

    private var mDismissLoadingInteractive =
        object : DismissLoadingInteractive {
            override fun dismiss(delayTime: Long) {
                dismiss2(delayTime)
            }
        }


    /**
     * A delay of 0 or less closes the popup at once. Either way, the dismissal cancels the Job
     * captured in runStep.
     */
    fun dismiss2(delayTime: Long = 0) {
        if (delayTime > 0) {
            popupWindow?.dismissDelayed(delayTime)
        } else {
            popupWindow?.dismiss()
        }
    }

    /**
     * Closes the popup at once on any error reported through EllaDispatchers, which in turn
     * cancels the captured job.
     */
    private val exceptionHandler = object : ErrorCallback{
        override fun onError(exception: Throwable) {
            dismiss2()
        }
    }
}
