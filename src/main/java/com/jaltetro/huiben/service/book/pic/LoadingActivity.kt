/*
 * Shows a full-screen loading popup and talks to the loading chain through two shared flows. The
 * flows live in the companion, so every instance uses the same two. It emits
 * BookLoadingEvent(true, false) when the popup's own callback fires, and BookLoadingEvent(false,
 * true) when the activity is destroyed. It finishes when the popup is dismissed, or 600 ms after
 * any value arrives on closeFlow.
 */
package com.jaltetro.huiben.service.book.pic

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.player.util.BookLoadingPopupWindow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 绘本的loading页
 */
class LoadingActivity : FragmentActivity() {
    companion object LoadingFlows {
        /**
         * No replay and no buffer: an emit with no collector is lost, and with collectors it
         * suspends until every collector has taken the value.
         */
        val loadingStateFlow = MutableSharedFlow<BookLoadingEvent>()

        /**
         * The Boolean is ignored; any value closes the activity.
         */
        val closeFlow = MutableSharedFlow<Boolean>()

        /** The two flows under the names the loading chain uses. */
        val eventFlow: MutableSharedFlow<BookLoadingEvent> get() = loadingStateFlow
        val dismissFlow: MutableSharedFlow<Boolean> get() = closeFlow
    }

    private var loadingPopup: BookLoadingPopupWindow? = null

    private val dismissListener = PopupWindow.OnDismissListener {
        finish()
    }

    private fun showLoading() {
        loadingPopup = BookLoadingPopupWindow(this, true).apply {
            setCallback(object : BookLoadingPopupWindow.DismissCallback {
                override fun onDismiss(pop: BookLoadingPopupWindow) {
                    lifecycleScope.launch {
                        loadingStateFlow.emit(BookLoadingEvent(true, false))
                    }
                }
            })
        }.also {
            it.setOnDismissListener(dismissListener)
            // Shown at offset 0,0 of the content view, covering the window.
            it.showAtLocation(findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, 0, 0)
            lifecycleScope.launch {
                // With collectLatest, a new close signal during the 600 ms wait cancels the
                // pending wait and starts it again. Because the collector runs in lifecycleScope,
                // it stops when the activity is destroyed.
                closeFlow.collectLatest {
                    withContext(Dispatchers.IO) {
                        delay(600)
                    }
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The post puts off showing the popup until the content view is attached, because
        // showAtLocation needs its window token.
        findViewById<View>(android.R.id.content).post {
            showLoading()
        }
    }


    override fun onDestroy() {
        // lifecycleScope is already being cancelled at this point, so the destroy event is sent
        // from a separate MainScope.
        MainScope().launch {
            loadingStateFlow.emit(BookLoadingEvent(false, true))
        }
        super.onDestroy()
    }
}
