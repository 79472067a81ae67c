/*
 * Manages the home story floating player and keeps it off screen while the right activity marker
 * is visible. On bind it subscribes to HomeRightAcViewDelegate and sets its first state from
 * isMarkingShown. After that, each visibility change either tears the player down or builds a new
 * one. attachPlayer detaches first, so the delegate holds at most one player. onDestroy destroys
 * the player and unsubscribes the same listener instance.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.story.StoryFloatingPlayer
import com.jaltetro.huiben.widget.story.StoryFloatingView

/**
 * 首页悬浮播放器委托
 * 添加和移除悬浮窗
 */
class HomeStoryFloatingDelegate : ViewDelegate {
    private var floatingView : StoryFloatingView? = null
    private var player : StoryFloatingPlayer? = null
    /**
     * Held in a field so the same instance is used for adding and removing; a new lambda would not
     * match in removeViewVisibleListener.
     */
    private val rightAcVisibleListener: (isViewVisible: Boolean) -> Unit = {
        handleRightAcVisible(it)
    }
    private var viewDelegateContext: ViewDelegateContext? = null

    override fun bind(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel,
        viewDelegateContext: ViewDelegateContext
    ) {
        this.viewDelegateContext = viewDelegateContext

        floatingView = binding.floatingView
        // If no right-activity delegate is registered, no listener is added and the player is
        // attached.
        val rightAcViewDelegate = viewDelegateContext.getDelegate(HomeRightAcViewDelegate::class.java)
        rightAcViewDelegate?.addViewVisibleListener(rightAcVisibleListener)
        //如果右侧活动视图已显示，则绑定时不添加播放器
        if (rightAcViewDelegate?.isMarkingShown() == true) {
            detachPlayer()
        } else {
            attachPlayer()
        }
    }

    private fun attachPlayer() {
        logging.Logger2.info("attachStoryFloating")
        // Destroys any previous player first, so repeated shows never leave two players running.
        detachPlayer()
        val floatingView = this.floatingView?: return
        player = AnalyseServiceHolder.getService()?.createStoryFloatingPlayer(floatingView)
        // Returns when the service is missing or gives no player, leaving nothing started.
        val activity = player ?: return
        (floatingView.context as? FragmentActivity)?.let {
            activity.attachTo(it, "首页音频播放浮窗")
        }
        // Start runs even when the context is not a FragmentActivity and attachTo was skipped.
        activity.start()
    }

    private fun detachPlayer() {
        logging.Logger2.info("detachFloatingPlayer")
        floatingView?.hide()
        player?.destroy()
        player = null
    }

    private fun showFloating() {
        attachPlayer()
    }

    private fun hideFloating() {
        detachPlayer()
    }

    private fun handleRightAcVisible(isViewVisible: Boolean) {
        logging.Logger2.debug("rightAcViewVisible: $isViewVisible")
        // Marker visible means the floating player yields; marker hidden brings it back.
        if (isViewVisible) {
            hideFloating()
        } else {
            showFloating()
        }
    }

    override fun onDestroy() {
        detachPlayer()
        // If bind never ran, the context is null and nothing is unsubscribed.
        viewDelegateContext?.getDelegate(HomeRightAcViewDelegate::class.java)?.apply {
            removeViewVisibleListener(rightAcVisibleListener)
        }
    }

}
