/*
 * Shows a one-time guide popup above a control icon inside a given view group, slides it up, waits
 * two seconds, then slides it back down and removes it. show checks and sets a stored flag,
 * inflates and attaches the layout, then waits until the target icon has been laid out before
 * measuring its screen position and starting the enter animation. The end of the enter animation
 * starts the two-second coroutine, which runs the exit animation, and the end of that releases
 * everything. mPopView, valueAnimator and job are the shared state; releaseViews clears all three,
 * so any later step that finds mPopView null stops.
 */
package com.jaltetro.huiben.service.book

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.util.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class ReadModeGuidePop {
    private var mPopView: View? = null

    // 距离底部的距离
    private var mBottomDistance = 0f
    /**
     * Screen x of the target icon, copied into the box's start margin so the guide lines up
     * horizontally with the icon.
     */
    private var mStartX = 0
    /**
     * Pending two-second auto-hide, cancelled in releaseViews.
     */
    private var job: Job? = null
    /**
     * Holds whichever animation set, enter or exit, was started last, so releaseViews can pause
     * it.
     */
    private var valueAnimator: AnimatorSet? = null

    /**
     * 元素已经展示，计算距离控制器图标的底部距离
     */
    private fun updatePosition(targetView: View) {
        // 获取控制器图标位置
        val location = IntArray(2)
        // getLocationOnScreen fills [x, y] of the view's top-left corner in screen coordinates, so
        // the distance below is measured against the full display height.
        targetView.getLocationOnScreen(location)
        val targetViewPointY = location[1]

        // 计算目标图标顶部y坐标到屏幕底部的距离
        val displayMetrics = DisplayMetrics()
        // Real metrics include the system bars, which matches the screen coordinates from
        // getLocationOnScreen; API 30 and above read the context's display, older versions the
        // default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            targetView.context.display?.getRealMetrics(displayMetrics)
        } else {
            (targetView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(displayMetrics)
        }
        // Example: a display 2400 pixels high with the icon's top at y 2200 gives 200, which the
        // enter animation uses to lift the box above the icon.
        mBottomDistance = (displayMetrics.heightPixels - targetViewPointY).toFloat()

        // X坐标
        mStartX = location[0]
        mPopView?.findViewById<View>(R.id.layout_read_mode_guide_box)?.apply {
            // The margin is changed only when the params are margin params; assigning layoutParams
            // back asks for a new layout pass.
            layoutParams = (mPopView?.findViewById<View>(R.id.layout_read_mode_guide_box)?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart = mStartX
            }
        }
    }

    /**
     * 打底2s后隐藏
     */
    private fun scheduleAutoHide() {
        val rootView = mPopView
        if (rootView == null) {
            Logger.i("mPopView  is null")
            // 弹窗不在窗口中，清理计时器
            releaseViews()
            return
        }

        // A FragmentActivity's lifecycleScope cancels the job when the activity is destroyed;
        // other contexts fall back to MainScope, which is not tied to any lifecycle.
        val activity = rootView.context as? FragmentActivity
        val scope = activity?.lifecycleScope ?: MainScope()
        job = scope.launch {
            delay(2000) // 2秒延迟
            playExitAnimation()
        }
    }

    private fun bindCloseClick() {
        val rootView = mPopView ?: return
        rootView.findViewById<View>(R.id.iv_read_mode_guide_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * True for as long as the inflated view is held, including while the exit animation runs.
     */
    private val isShowing: Boolean
        get() = mPopView != null

    /**
     * 展示弹窗动画
     */
    private fun playEnterAnimation() {
        val rootView = mPopView ?: return
        val boxView = rootView.findViewById<View>(R.id.layout_read_mode_guide_box)
        val calloutView = rootView.findViewById<View>(R.id.iv_read_mode_guide_close)
        val translateY = boxView.translationY
        // A negative translation moves the box up by the icon's distance from the screen bottom,
        // plus a 10.dp gap.
        val endY = -(mBottomDistance + 10.dp)
        // 开始属性动画
        var alphaAnimation: ObjectAnimator
        var translateAnimation: ObjectAnimator
        valueAnimator = AnimatorSet()
        valueAnimator?.apply {
            translateAnimation = ObjectAnimator.ofFloat(boxView, View.TRANSLATION_Y, translateY, endY)
            alphaAnimation = ObjectAnimator.ofFloat(calloutView, View.ALPHA, 0f, 1f)
            playTogether(translateAnimation, alphaAnimation)
            duration = 400L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Auto-hide starts only after the box has arrived; releaseViews pauses rather than
                // ends the animator, so a dismiss during this animation never reaches this
                // callback.
                override fun onAnimationEnd(animation: Animator) {
                    // 开始打底2s
                    scheduleAutoHide()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * 隐藏弹窗动画
     */
    private fun playExitAnimation() {
        val rootView = mPopView ?: return
        val boxView = rootView.findViewById<View>(R.id.layout_read_mode_guide_box)
        val calloutView = rootView.findViewById<View>(R.id.iv_read_mode_guide_close)
        val translateY = boxView.translationY
        // 弹窗终点在root视图的外部底部
        val rootViewHeight = rootView.context.resources.getDimensionPixelSize(R.dimen.layout_book_bottom_height)
        val endY = rootViewHeight
        // 开始属性动画
        var alphaAnimation: ObjectAnimator
        var translateAnimation: ObjectAnimator
        valueAnimator = AnimatorSet()
        valueAnimator?.apply {
            translateAnimation = ObjectAnimator.ofFloat(boxView, View.TRANSLATION_Y, translateY, endY.toFloat())
            // Fades from the current alpha, so an exit that starts while the icon is only partly
            // visible does not jump.
            alphaAnimation = ObjectAnimator.ofFloat(calloutView, View.ALPHA, calloutView.alpha, 0f)
            playTogether(translateAnimation, alphaAnimation)
            duration = 400L
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Detaches the view and clears all state once the box has slid out.
                    releaseViews()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }


    /**
     * Every step checks for null, so a call made when nothing is shown does nothing.
     */
    private fun releaseViews() {
        valueAnimator?.apply {
            if (this.isRunning) {
                pause()
            }
        }
        job?.cancel()
        mPopView?.apply {
            (this.parent as? ViewGroup)?.removeView(this)
        }
        // Once mPopView is null, isShowing is false and pending steps such as playExitAnimation
        // return early.
        mPopView = null
        valueAnimator = null
        job = null
    }

    /**
     * Removes the popup at once, without the exit animation.
     */
    fun dismiss() {
        if (!isShowing) return
        releaseViews()
    }

    /**
     * 展示弹窗
     */
    fun show(rootGroupView: ViewGroup) {
        val kvCache = KvCache.storage
        // Once the stored flag is set, show returns before touching any current views, so the
        // guide appears only once for this storage.
        val isAlreadyShow = kvCache.getBoolean("IS_ALREADY_SHOW_CONTROL_GUIDE_READ_MODE", false)
        if (isAlreadyShow) {
            Logger.e("isShowed")
            return
        }
        // Clears any earlier popup and pending timer before a new one is inflated.
        releaseViews()
        // 1. 加载弹窗布局
        mPopView = LayoutInflater.from(rootGroupView.context)
            .inflate(R.layout.include_read_mode_guide_view, rootGroupView, false)
        // 2. 事件绑定
        bindCloseClick()
        // 3. 更新布局
        rootGroupView.addView(mPopView)
        // The flag is written as soon as the view is attached, so the guide counts as shown even
        // if it is dismissed before it animates.
        kvCache.putBoolean("IS_ALREADY_SHOW_CONTROL_GUIDE_READ_MODE", true)
        // 4. 等待元素展现，准备动画
        val targetView = rootGroupView.findViewById<View>(R.id.iv_control_icon)
        // A width of zero means the icon has not been laid out yet; post defers the measuring to a
        // later turn of the main thread's queue so that the position is valid.
        if (targetView.width > 0) {
            onTargetReady(targetView)
        } else {
            targetView.post {
                onTargetReady(targetView)
            }
        }
    }

    /**
     * The position must be computed first, because the enter animation's end point uses
     * mBottomDistance.
     */
    private fun onTargetReady(targetView: View) {
        updatePosition(targetView)
        playEnterAnimation()
    }
}
