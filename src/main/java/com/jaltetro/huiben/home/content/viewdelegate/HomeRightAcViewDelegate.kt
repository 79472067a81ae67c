/*
 * Shows or hides a right-side activity marker on the home screen and passes its visibility changes
 * to registered listeners. bind keeps the binding, sends the marker view's visibility callback
 * through notifyViewVisible, then refreshes. A refresh either hides the marker when the remote
 * switch is off, or loads an ad config asynchronously and shows it. Both the disabled branch and
 * each callback outcome after the activity check mark the home guide state as
 * right-activity-ready. The copy-on-write list lets listeners be added or removed during a
 * notification without disturbing that pass.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.service.AdServiceHolder
import com.jaltetro.huiben.util.ConfigClientParamsUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 右侧活动ViewDelegate
 */
class HomeRightAcViewDelegate : ViewDelegate {
    /**
     * Null until bind runs; handleRightEntrance does nothing before then.
     */
    private var binding: HomeActivityNewContentBinding? = null

    private val viewVisibleListeners =
        CopyOnWriteArrayList<(isViewVisible: Boolean) -> Unit>()

    override fun bind(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel,
        viewDelegateContext: ViewDelegateContext
    ) {
        this.binding = binding
        binding.markingView?.setVisibleListener { visible ->
            notifyViewVisible(visible)
        }
        refresh()
    }

    fun addViewVisibleListener(viewVisible: (isViewVisible: Boolean) -> Unit) {
        // Kotlin lambdas compare by identity, so a duplicate is only caught when the same instance
        // is passed again, and removal later needs that same instance.
        if (viewVisibleListeners.contains(viewVisible)) {
            return
        }
        viewVisibleListeners.add(viewVisible)
    }

    fun refresh() {
        handleRightEntrance()
    }

    private fun handleRightEntrance() {
        if (binding == null) {
            return
        }
        if (isRightEntranceDisabled()) {
            refreshViewModelState()
            binding?.markingView?.hide()
            return
        }
        // The result arrives later, so the activity is re-checked before touching views.
        AdServiceHolder.getService()?.loadFullAd(
            "NewComer",
            WxH5AdBean::class.java,
        ) { bean ->
            val activity = binding?.root?.context as? FragmentActivity ?: return@loadFullAd
            if (activity.isFinishing || activity.isDestroyed) {
                refreshViewModelState()
                return@loadFullAd
            }
            val config = bean?.configValue
            if (config == null) {
                refreshViewModelState()
                return@loadFullAd
            }
            binding?.markingView?.show(config)
            refreshViewModelState()
        }
    }

    //判断是否需要禁用右侧活动入口
    private fun isRightEntranceDisabled(): Boolean {
        return !ConfigClientParamsUtil.isRightAcEnabled()
    }

    private fun refreshViewModelState() {
        (binding?.root?.context as? HomeActivity)?.getHomeViewModel()?.guideState?.apply {
            // When the guide state holds no value, nothing is flagged, but the reassignment below
            // still runs.
            value?.apply {
                setRightAcReady(true)
            }
            // Changing the held object in place does not notify observers; assigning the same
            // value again emits it to them.
            value = value
        }
    }

    /**
     * 通知状态
     */
    fun notifyViewVisible(isViewVisible: Boolean) {
        viewVisibleListeners.forEach {
            it.invoke(isViewVisible)
        }
    }

    fun isMarkingShown(): Boolean {
        return binding?.markingView?.isShowing() == true
    }

    fun removeViewVisibleListener(viewVisible: (isViewVisible: Boolean) -> Unit) {
        viewVisibleListeners.remove(viewVisible)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
