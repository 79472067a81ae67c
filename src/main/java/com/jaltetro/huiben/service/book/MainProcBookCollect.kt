/*
 * Mirrors the open book's collect state onto an ImageView's selected flag and logs collect clicks
 * to analytics. The init block starts a listener that lives as long as the supplied scope, and
 * collect() hands the toggle to CollectHelper and logs the boolean result it reports back.
 */
package com.jaltetro.huiben.service.book

import android.widget.ImageView
import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.service.jservice.CollectServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.CollectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainProcBookCollect(
    private val scope: CoroutineScope,
    private val ivCollectView: ImageView,
    private val collectHelper: CollectHelper
) : ViewLifecycleCallback {

    init {
        listenLoginState()
    }

    // Keeps the collect icon in sync with collect events for the currently open book
    private fun listenLoginState() {
        scope.launch {
            // If no collect service is available, nothing is collected and the icon is never
            // updated from events.
            CollectServiceProvider.getCollectService()?.collectEvents?.collectLatest {
                // Events for any other book are ignored.
                if (OpenBookHelper.cachedBook?.resId == it.resId) {
                    ivCollectView.isSelected = it.collectAction == CollectAction.COLLECT
                }
            }
        }
    }

    override fun collect() {
        // Read before the toggle so the tracked label describes the state at click time.
        val isCollected = ivCollectView.isSelected
        collectHelper.collect {
            AnalyseUtil.trackAppClick {
                put("\$element_name", if (isCollected) "收藏图标" else "未收藏图标")
                put("\$screen_name", "播放页")
                // For example, a failed uncollect is logged as "取消收藏失败".
                put("custom_state", "${if (isCollected) "取消" else ""}收藏${if (it) "成功" else "失败"}")
                put("book_name", OpenBookHelper.cachedBook?.title.orEmpty())
            }
        }
    }

    override fun onDestroy() {
    }
}
