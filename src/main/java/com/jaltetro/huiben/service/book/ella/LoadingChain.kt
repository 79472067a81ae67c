/*
 * Shows a loading popup over the current activity and, once the popup reports back, loads and
 * plays the book through EllaResChain. showLoadingPopup suspends until the popup's callback
 * resumes it with true. It resumes at once with false when the activity is gone or has no window
 * token, and in that case loadAndPlay returns without loading. Dismissing the popup invokes
 * loadingDismiss, and the request gets a handle so later chain steps can close the popup, with or
 * without a delay.
 */
package com.jaltetro.huiben.service.book.ella

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.anibook.jojo.pic.chain.DismissLoadingInteractive
import com.jaltetro.huiben.player.ella.chain.ReadRequest
import com.jaltetro.huiben.player.util.BookLoadingPopupWindow
import com.jaltetro.huiben.player.util.isActivityAlive
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2

class LoadingChain(private val bookBean: AniBookBean, private val loadingDismiss: () -> Unit) {
    private var popupWindow: BookLoadingPopupWindow? = null

    /**
     * Does nothing until showLoadingPopup has created the popup; a delay of zero or less dismisses
     * it at once.
     */
    fun dismissDelayed(delayTime: Long = 0L) {
        if (delayTime > 0L) {
            popupWindow?.dismissDelayed(delayTime)
        } else {
            popupWindow?.dismiss()
        }
    }

    private val mDismissLoadingInteractive = object : DismissLoadingInteractive {
        override fun dismiss(delayTime: Long) {
            dismissDelayed(delayTime)
        }
    }

    private suspend fun showLoadingPopup(activity: Activity, request: ReadRequest) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            popupWindow = BookLoadingPopupWindow(activity, true)
            popupWindow?.setOnDismissListener {
                loadingDismiss.invoke()
            }
            // Set before the popup is shown, so the read chain can close it through
            // dismissDelayed.
            request.dismissLoadingInvoke = mDismissLoadingInteractive
            val popupAnimEndListener = PopupAnimEndListener(continuation)
            popupWindow?.setCallback(popupAnimEndListener)
            if (!activity.isActivityAlive()) {
                Logger2.warn("activity 已经销毁，不能显示加载对话框")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }
            val contentView: View = activity.findViewById(android.R.id.content)
            // A null window token means the content view is not yet attached to a window, so
            // showing the popup is skipped.
            if (contentView.windowToken != null) {
                popupWindow?.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0)
            } else {
                Logger2.warn("windowToken is null")
                continuation.resume(false)
            }
        }

    suspend fun loadAndPlay(request: ReadRequest) {
        val showLoadingPopup = showLoadingPopup(request.activity, request)
        if (!showLoadingPopup) {
            Logger2.debug("show ella loading pop has nothing err")
            return
        }
        val ellaResChain = EllaResChain(bookBean, request.readType)
        ellaResChain.handleResource(request)
    }

    class PopupAnimEndListener(private val continuation: CancellableContinuation<Boolean>) :
        BookLoadingPopupWindow.DismissCallback {
        override fun onDismiss(pop: BookLoadingPopupWindow) {
            Logger2.info("动画执行结束")
            continuation.resume(true)
        }
    }
}
