/*
 * Wires the book player's collect button and its guide overlay. active() builds a CollectHelper
 * for the cached book and picks a sub-process or main-process click handler. Single clicks go to
 * that handler, and then the helper is started. The guide methods change ivCollectGuide's
 * visibility through callbacks passed to showGuide, and they record in user storage that the guide
 * finished. Call active() first: collectHelper is lateinit, so release(), hideGuide() and
 * tryShowGuide() throw UninitializedPropertyAccessException if they run before it.
 */
package com.jaltetro.huiben.service.book.action

import android.view.View
import android.widget.ImageView
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.ServiceResourceIds
import com.jaltetro.huiben.service.book.MainProcBookCollect
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.SubProcBookCollect
import com.jaltetro.huiben.service.book.ViewLifecycleCallback
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.CollectHelper
import com.jaltetro.huiben.util.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope

class CollectWidgetAction(
    private val scope: CoroutineScope,
    private val targetImageView: ImageView,
    private val isSubProcess: Boolean,
    private val ivCollectGuide: View,
) : WidgetAction {
    /**
     * Assigned only in active(); each call to active() replaces it with a new helper.
     */
    private lateinit var collectHelper: CollectHelper
    private var procBookCollect: ViewLifecycleCallback? = null

    override val view: View? = targetImageView

    override fun release() {
        procBookCollect?.onDestroy()
        collectHelper.stop()
    }

    fun active() {
        collectHelper = CollectHelper(
            scope,
            targetImageView,
            OpenBookHelper.cachedBook?.resId ?: "",
            CollectType.BOOK
        )
        // Only the main-process handler gets collectHelper, so its clicks share the helper that
        // startCollect() runs. The sub-process one gets only the image view.
        procBookCollect = if (isSubProcess) {
            SubProcBookCollect(targetImageView)
        } else {
            MainProcBookCollect(scope, targetImageView, collectHelper)
        }
        targetImageView.setOnSingleClickListener {
            procBookCollect?.onClick()
        }
        collectHelper.startCollect()
    }

    fun hideGuide() {
        // Stops any guide sound before the view is hidden, so hiding the guide also silences it.
        collectHelper.stopSound()
        ivCollectGuide.visibility = View.GONE
    }

    fun isGuideVisible() = ivCollectGuide.visibility == View.VISIBLE

    fun hideGuideIfVisible() {
        if (isGuideVisible()) {
            hideGuide()
        }
    }

    fun tryShowGuide(onFinished: (() -> Unit)?) {
        collectHelper.showGuide(
            ServiceResourceIds.firstResId,
            5000,
            true,
            "KV_CONTROLLER_COLLECT_GUIDE",
            {
                // Callback from the helper: true shows the guide view, and false hides it.
                ivCollectGuide.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            },
            onFinished = {
                ivCollectGuide.visibility = View.GONE
                AniBookUserStorage.putBoolean("KV_CONTROLLER_COLLECT_GUIDE", true)

                onFinished?.invoke()
            }
        )

        // Read right after showGuide returns, so the view event is tracked only if the visibility
        // callback already ran with true by then.
        if (ivCollectGuide.visibility == View.VISIBLE) {
            AnalyseUtil.trackAppViewScreen {
                put("\$element_name", "收藏引导提示")
                put("\$screen_name", "播放页")
            }
        }
    }
}
