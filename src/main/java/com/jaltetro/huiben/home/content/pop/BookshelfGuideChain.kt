/*
 * Shows a one-time guide bubble over the bookshelf on the home screen, then hands control to
 * AcGxdyPopStep. start gets the cached instance from ChainHelper, sets it as the activity's
 * popListener and calls show. show remembers the activity and either shows the guide or goes
 * straight to dismissGuide. While the guide is up, a touch-down passed to touchListener through
 * popHelper, the activity pausing, or the popup being dismissed each route to dismissGuide.
 * dismissGuide closes the popup, clears the stored activity, unregisters both listeners and starts
 * the next step. The instance is reused, so guidePop and activity carry over between runs.
 */
package com.jaltetro.huiben.home.content.pop

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.HomeBookshelfGuidePop
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import logging.Logger2
import s4.DimenIds
import s4.ViewIds

/**
 * 书架引导
 */
class BookshelfGuideChain : PopStep {
    override fun onPrepare(activity: HomeActivity) {
        super.onPrepare(activity)
    }

    override fun onShow(activity: HomeActivity) {
        super.onShow(activity)
    }

    override fun onFinish(activity: HomeActivity) {
        super.onFinish(activity)
    }

    /** 是否可以展示指引 */
    private fun canShowGuide(ac: HomeActivity): Boolean {
        // The guide needs all of the following: the home activity on top, no blocking dialog, a
        // visible cabinetView, and neither stored flag set. The first failing check returns false.
        if (ActivityUtils.getTopActivity() != ac) {
            Logger2.e("当前页面不是首页")
            return false
        }

        // 检查是否有弹窗正在显示
        if (ChainHelper.hasBlockingDialog(ac)) {
            Logger2.e("有弹窗正在显示")
            return false
        }

        // 检查书架是否可见
        if (ac.binding.cabinetView.visibility != View.VISIBLE) return false

        // 检查是否已经进去过
        val isEnter = AniBookUserStorage.getBoolean("KV_CACHE_BOOKSHELF_IS_ENTER", false)
        if (isEnter) {
            Logger2.e("书架已经进入过书架引导不显示")
            return false
        }

        // 检查书架引导是否展示过
        val isShow = AniBookUserStorage.getBoolean("KV_CACHE_BOOKSHELF_GUIDE_IS_SHOW", false)
        if (isShow) {
            Logger2.e("书架引导已经显示过书架引导不显示")
            return false
        }

        return true
    }

    /**
     * 显示引导弹窗
     */
    private fun showGuide(ac: HomeActivity) {
        // 标记书架引导已经显示
        AniBookUserStorage.putBoolean("KV_CACHE_BOOKSHELF_GUIDE_IS_SHOW", true)

        // The shown flag is written before this lookup, so a missing container still counts as
        // shown and the guide is not tried again.
        val bookshelfView = ac.binding.cabinetView.findViewById<View>(ViewIds.bookshelf_data_container)
        if (bookshelfView == null) {
            Logger2.i("show bookshelf guide but not find bookshelfView")
            dismissGuide(ac)
            return
        }

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "主页")
            put("content_title", "首次安装书架引导")
        }

        // Both registrations are undone in dismissGuide, which every exit from the guide passes
        // through.
        ac.popHelper?.addListener(touchListener)
        ac.lifecycle.addObserver(lifecycleObserver)

        // Posting runs the popup after the current message-queue pass, when the view's height is
        // normally available for the offset.
        bookshelfView.post {
            showPopupAt(bookshelfView, ac, this)
        }
    }

    /**
     * 关闭引导弹窗
     */
    fun dismissGuide(ac: HomeActivity) {
        // The dismiss listener is cleared before dismiss(), so closing the popup here does not
        // call dismissGuide a second time through setOnDismissListener.
        super.onIdle(ac)
        if (guidePop?.isShowing == true) {
            guidePop?.setOnDismissListener(null)
            guidePop?.dismiss()
        }
        activity = null
        ac.popHelper?.removeListener(touchListener)
        ac.lifecycle.removeObserver(lifecycleObserver)

        // The following paths all end by starting AcGxdyPopStep: not eligible, missing container,
        // touch, pause, and popup dismissal.
        AcGxdyPopStep.start(ac)
    }

    private var guidePop: HomeBookshelfGuidePop? = null
    private var activity: HomeActivity? = null

    fun show(ac: HomeActivity) {
        activity = ac
        if (!canShowGuide(ac)) {
            dismissGuide(ac)
        } else {
            showGuide(ac)
        }
    }

    /**
     * Only ACTION_DOWN counts. activity is null after dismissGuide, so an event that arrives late
     * does nothing.
     */
    private val touchListener: (MotionEvent) -> Unit = { ev ->
        if (ev.action == MotionEvent.ACTION_DOWN) {
            activity?.let { dismissGuide(it) }
        }
    }

    /**
     * Only onPause acts, dismissing the guide and advancing the chain when the home screen is
     * left. The other overrides only call super.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            activity?.let { dismissGuide(it) }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }

    companion object {
        fun start(ac: HomeActivity) {
            ChainHelper.getChain(BookshelfGuideChain::class.java).apply {
                ac.popListener = this
                show(ac)
            }
        }

        private fun showPopupAt(
            view: View, ac: HomeActivity, chain: BookshelfGuideChain
        ) {
            val viewHeight = view.height
            val imgSize = ac.resources.getDimensionPixelSize(DimenIds.dp124)
            val xOffset = (DensityUtils.floatToPx(-15f)).toInt()
            // showAsDropDown places the popup below the view. Lifting it by the view height plus
            // half the size difference centres an imgSize-tall image on the view. Example: a 300px
            // view with imgSize 372px gives (372-300)/2 = 36, so yOffset = -336. xOffset shifts
            // the popup left by 15 units converted through DensityUtils.
            val yOffset = -(viewHeight + (imgSize - viewHeight) / 2f).toInt()
            chain.guidePop = HomeBookshelfGuidePop(ac).apply {
                showAsDropDown(view, xOffset, yOffset)
                // 设置关闭监听器
                setOnDismissListener {
                    chain.dismissGuide(ac)
                }
            }
        }
    }
}
