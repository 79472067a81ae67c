/*
 * Drives the reading-record screen of a BookGroupActivity. attach stores the activity, subscribes
 * to EventBus and reports a screen view, and onDestroy unsubscribes, so the two calls come in
 * pairs.
 */
package com.jaltetro.huiben.home.group

import androidx.core.view.isVisible
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventBusHelper
import event.BookOpenedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReadRecordContentAdapter : BookGroupPresenter {

    private var activity: BookGroupActivity? = null

    override fun detach() {
        val snapshot = activity?.run {
            contentAdapter.snapshot()
        }
        // True when the snapshot holds items, so the empty view shows only when it is false.
        val isEmpty = snapshot?.items?.isNotEmpty() ?: false
        // 列表为空时显示空布局
        activity?.run {
            binding.run {
                emptyView.isVisible = !isEmpty
            }
        }
    }

    override fun attach(ac: BookGroupActivity) {
        activity = ac
        EventBusHelper.register(this)
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "阅读记录"
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadRecordEvent(record: BookOpenedEvent) {
        activity?.run {
            // Opening a book scrolls the list to the top and reloads it, but not once the activity
            // is finishing or destroyed.
            if (!isDestroyed && !isFinishing) {
                binding.recyclerView.scrollToPosition(0)
                contentAdapter.refresh()
            }
        }
    }

}
