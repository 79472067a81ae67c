/*
 * Drives an expandable menu of action buttons. active() builds the collect, share, block-list and
 * more actions and gathers the views to fade, and it must run before any other call. Expand and
 * collapse each run one 480 ms AnimatorSet that rotates the expand icon, resizes the action
 * background and fades the buttons. A new animation never starts while the stored set is running.
 * Callbacks queued for an expand run when that expand finishes. Touches outside the expanded menu
 * collapse it, and touches while the collect guide is visible are consumed.
 */
package com.jaltetro.huiben.service.book.action

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.jaltetro.huiben.kv.KvStorage
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.service.book.ControlHelper
import com.jaltetro.huiben.service.databinding.ServiceControlActionListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

class WidgetControlAction(private val actionListBinding: ServiceControlActionListBinding,
                          private val scope: CoroutineScope,
                          private val isSubProcess: Boolean,
                          private val playBean: PlayerParamsBean,
                          private val controlHelp: ControlHelper,
                          private val goHomeInvoke: () -> Unit) {

    private var collectAction: CollectWidgetAction? = null
    private var moreAction: MoreWidgetAction? = null
    /**
     * Holds the most recent expand or collapse set, and its isRunning flag blocks overlapping
     * animations.
     */
    private var animatorSet: AnimatorSet?= null

    /**
     * Stays empty until collectFadeViews runs, and without it the animations only rotate the icon
     * and resize the background.
     */
    private val fadeViews = mutableListOf<View>()
    // Callbacks waiting for the expand animation to finish
    private val endCallbacks = mutableListOf<EndCallback>()
    /**
     * Filled in initActions in the order collect, share, block list, more, then used for
     * visibility toggling and release.
     */
    private val widgetActions = mutableListOf<WidgetAction>()
    /**
     * A reused scratch rect, overwritten first with the background bounds and then with the guide
     * bounds on each touch.
     */
    private val hitRect = Rect()

    /**
     * Actions must exist before checkAndShowGuide, whose callback uses collectAction, and calling
     * this twice would add every action and fade view again.
     */
    fun active() {
        initActions()

        collectFadeViews()

        ViewClickUtil.setOnClick(actionListBinding.ivExpand){
            toggleExpand()
        }

        checkAndShowGuide()
    }

    fun clearActions() {
        widgetActions.forEach { it.release() }
        widgetActions.clear()
    }

    /**
     * The first-run hint shows only while the flag is unset, so showHintIfNeeded always receives
     * false here, with collapseWidgets as its callback. The point indicator check runs either way.
     */
    fun onReadControllerInitWidget() {
        val isAlreadyShowControl = KvStorage.aniBookUserStorage.getBoolean("IS_ALREADY_SHOW_CONTROL", false)
        if (!isAlreadyShowControl){
            postExpand(object : EndCallback{
                override fun onEnd() {
                    moreAction?.showHintIfNeeded(isAlreadyShowControl) {
                        collapseWidgets()
                    }
                }

            })
        }

        moreAction?.showPointIfNeeded()
    }

    /**
     * Returns true when the touch was consumed, for example a DOWN outside the expanded background
     * collapses the menu and returns true. Non-DOWN events return false.
     */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        actionListBinding.backgroundView.getGlobalVisibleRect(hitRect)
        var collapsed = false
        if (event.action == MotionEvent.ACTION_DOWN && isExpanded() && !hitRect.contains(event.x.toInt(), event.y.toInt())) {
            collapseWidgets()
            collapsed = true
        }

        // Any DOWN while the guide is visible hides it and is consumed, even outside the guide.
        // Only taps inside the guide's bounds are tracked.
        if (event.action == MotionEvent.ACTION_DOWN && collectAction?.isGuideVisible() == true) {
            actionListBinding.ivCollectGuide.getGlobalVisibleRect(hitRect)
            if (hitRect.contains(event.x.toInt(), event.y.toInt())) {
                AnalyseUtil.trackAppClick {
                    put("\$element_name", "收藏引导提示")
                    put("\$screen_name", "播放页")
                }
            }
            collectAction?.hideGuide()
            return true
        }

        return collapsed
    }

    private fun toggleExpand() {
        // Only exactly 0 or 180 count as resting states. A value like 90 means an animation is
        // mid-way, so the click is ignored.
        if (actionListBinding.ivExpand.rotation == 0f || actionListBinding.ivExpand.rotation == 180f) {
            if (actionListBinding.ivExpand.rotation == 0f) {
                postExpand(null)
            } else {
                collapseWidgets()
            }
        } else {
            Logger2.i("ivExpand click but Animator is running")
        }
    }

    private fun initActions() {
        collectAction = CollectWidgetAction(scope, actionListBinding.ivCollect, isSubProcess, actionListBinding.ivCollectGuide).also {
            widgetActions.add(it)
            it.active()
        }

        ShareWidgetAction(actionListBinding.ivShare).also {
            widgetActions.add(it)
            it.active()
        }

        // This action is wired with bindClick rather than active, unlike the others.
        BlackWidgetAction(isSubProcess, scope, actionListBinding.ivBlackList, goHomeInvoke).also {
            widgetActions.add(it)
            it.bindClick()
        }

        moreAction = MoreWidgetAction(actionListBinding.ivMore, actionListBinding.vPoint, playBean, controlHelp).also {
            widgetActions.add(it)
            it.active()
        }
    }

    /**
     * The collect guide appears only after the control intro flag is set and the guide flag is
     * not. The menu expands first, and the guide collapses it just before showing.
     */
    private fun checkAndShowGuide() {
        val isAlreadyShowControl = KvStorage.aniBookUserStorage.getBoolean("IS_ALREADY_SHOW_CONTROL", false)
        val isShowControllerCollectGuide = KvStorage.aniBookUserStorage.getBoolean("KV_CONTROLLER_COLLECT_GUIDE", false)
        if (isAlreadyShowControl && !isShowControllerCollectGuide) {
            postExpand(object : EndCallback {
                override fun onEnd() {
                    collectAction?.tryShowGuide(beforeShow = { collapseWidgets() })
                }
            })
        }
    }

    /**
     * Does nothing while an animation runs or when the menu is already collapsed. Alpha and
     * rotation start from their current values rather than fixed ones.
     */
    private fun collapseWidgets() {
        if (animatorSet?.isRunning != true) {
            if (isExpanded()) {
                collectAction?.hideGuideIfVisible()
                moreAction?.dismissHintPopup()

                // Shrinks clActionBg from backgroundView's measured height down to 0.
                val startHeight = actionListBinding.backgroundView.height
                val endHeight = 0
                val iconRotateAnim = ObjectAnimator.ofFloat(actionListBinding.ivExpand, "rotation", actionListBinding.ivExpand.rotation, 0f)

                val dividerAlphaAnim = ObjectAnimator.ofFloat(actionListBinding.clActionBg, "alpha", actionListBinding.clActionBg.alpha, 0f)
                val bgHeightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
                bgHeightAnimator.addUpdateListener {
                    val params = actionListBinding.clActionBg.layoutParams
                    params.height = it.animatedValue as Int
                    actionListBinding.clActionBg.layoutParams = params
                }

                val fadeAnimList = fadeViews.map { view ->
                    ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f)
                }

                val objectAnimList = listOf(iconRotateAnim, dividerAlphaAnim, bgHeightAnimator)
                val animList = objectAnimList + fadeAnimList
                animatorSet = AnimatorSet().apply {
                    duration = 480
                    playTogether(animList)
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Widgets become INVISIBLE rather than GONE, so they keep their layout
                            // space for the next expand.
                            setWidgetsVisible(false)
                        }

                    })
                }
                animatorSet?.start()
            } else {
                Logger2.i("WidgetControlAction is collapsed")
                return
            }
        } else {
            Logger2.i("WidgetControlAction Animator is running")
        }
    }

    /**
     * Runs callbacks in queue order and then clears the queue, so each callback fires once.
     */
    private fun runEndCallbacks() {
        endCallbacks.forEach { it.onEnd() }
        endCallbacks.clear()
    }

    private fun setWidgetsVisible(isVisible: Boolean) {
        widgetActions.forEach {
            // Views an action already set to GONE are left untouched, so an action can keep its
            // button removed.
            if (it.getView().visibility != View.GONE) {
                it.getView().visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun postExpand(animatorEnd: EndCallback?) {
        // Defers the expand to the view's message queue, so it runs after the current pass instead
        // of inside the caller.
        actionListBinding.ivExpand.post {
            expand(animatorEnd)
        }
    }

    // The expand icon's rotation (0 collapsed, 180 expanded) doubles as the menu state
    private fun isExpanded(): Boolean = actionListBinding.ivExpand.rotation != 0f

    /**
     * When already expanded, the callback runs at once and is not queued. When an animation is
     * running, the callback stays queued until a later expand finishes, because only the expand
     * listener drains the queue.
     */
    private fun expand(animatorEnd: EndCallback?) {
        if (isExpanded()) {
            Logger2.i("WidgetControlAction is expanded")
            animatorEnd?.onEnd()
            return
        }

        if (animatorEnd != null) {
            endCallbacks.add(animatorEnd)
        }

        if (animatorSet?.isRunning == true) {
            Logger2.i("WidgetControlAction Animator is running")
            return
        }

        // Widgets must be visible before their alpha animates up from 0.
        setWidgetsVisible(true)

        // For example, a backgroundView height of 300 grows clActionBg from 0 to 300 while the
        // icon turns from 0 to 180 over 480 ms.
        val startHeight = 0
        val endHeight = actionListBinding.backgroundView.height

        val iconRotateAnim = ObjectAnimator.ofFloat(actionListBinding.ivExpand, "rotation", 0f, 180f)
        val dividerAlphaAnim = ObjectAnimator.ofFloat(actionListBinding.clActionBg, "alpha", 0f, 1f)

        val bgHeightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        bgHeightAnimator.addUpdateListener {
            val layoutParams =actionListBinding.clActionBg.layoutParams
            layoutParams.height = it.animatedValue as Int
            actionListBinding.clActionBg.layoutParams = layoutParams
        }
        val fadeAnimList = fadeViews.map { view ->
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        }

        val objectAnimList = mutableListOf(iconRotateAnim, dividerAlphaAnim, bgHeightAnimator)
        val animList = objectAnimList + fadeAnimList
        animatorSet = AnimatorSet().apply {
            duration = 480
            playTogether(animList)
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    runEndCallbacks()
                }
            })
        }
        animatorSet?.start()
    }

    /**
     * vPoint is not a widget action view, so setWidgetsVisible never changes it, and only these
     * alpha animations hide or show it.
     */
    private fun collectFadeViews() {
        fadeViews.add(actionListBinding.ivCollect)
        fadeViews.add(actionListBinding.ivShare)
        fadeViews.add(actionListBinding.ivBlackList)
        fadeViews.add(actionListBinding.ivMore)
        fadeViews.add(actionListBinding.vPoint)
    }

    /**
     * Defers work until an expand animation has ended.
     */
    private interface EndCallback {
        fun onEnd()
    }

    companion object
}
