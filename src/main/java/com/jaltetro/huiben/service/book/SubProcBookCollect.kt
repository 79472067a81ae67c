/*
 * Keeps a collect icon's selected state in step with a BookProvider. Once the connector hands over
 * a provider, a callback is registered that flips the icon after a successful change, shows a
 * toast and records an analytics click. close() later sends the icon's current state back to the
 * provider, and onDestroy releases the connector.
 */
package com.jaltetro.huiben.service.book

import android.os.Looper
import android.widget.ImageView
import com.jaltetro.huiben.BookCollectCallback.BookCollectCallbackStub
import com.jaltetro.huiben.BookProvider
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ToastUtil
import logging.Logger2

class SubProcBookCollect(
    private val ivCollectView: ImageView
) : ViewLifecycleCallback {

    /**
     * Stays null until the withProvider block runs, so a close() call before that sends nothing.
     */
    private var playDelegate: BookProvider? = null

    private val bookCollectCallback = object : BookCollectCallbackStub() {
        override fun onCollectChanged(state: Boolean) {
            Logger2.e("onFinish")
            // The icon flips only when the change succeeded; on failure it keeps its selection, so
            // isSelect below is the state after the attempt.
            if (state) ivCollectView.isSelected = !ivCollectView.isSelected
            val isSelect = ivCollectView.isSelected
            ToastUtil.show(if (isSelect) StringResources.collectedTip else StringResources.uncollectedTip)

            AnalyseUtil.trackAppClick {
                put("\$element_name", if (isSelect) "收藏图标" else "未收藏图标")
                put("\$screen_name", "播放页")
                // The value is built as an optional 取消 prefix, then 收藏, then 成功 or 失败. For
                // example, an unselected icon after a successful change gives 取消收藏成功.
                put(
                    "custom_state",
                    (if (isSelect != state) "取消" else "") + "收藏" + if (state) "成功" else "失败"
                )
                put("book_name", OpenBookHelper.cachedBook?.title ?: "")
            }
        }
    }

    init {
        BookProviderConnector.withProvider {
            playDelegate = it
            playDelegate?.registerCollectCallback(bookCollectCallback)
        }
    }

    override fun close() {
        // Nothing is sent when no book is cached.
        OpenBookHelper.cachedBook?.let {
            val isSelect = ivCollectView.isSelected
            // A selected icon leads to removeBook, and an unselected one to updateBook with a
            // source label.
            if (isSelect) {
                playDelegate?.removeBook(it.resId)
            } else {
                Logger2.e("isMain = ${Looper.myLooper() == Looper.getMainLooper()}")
                playDelegate?.updateBook(it.resId, "播放页收藏")
            }
        }
    }

    override fun onDestroy() {
        BookProviderConnector.release()
    }
}
