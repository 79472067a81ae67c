/*
 * Shows a guide step that outlines the row of top tabs. showGuide fetches the guide view, enlarges
 * the bubble and Next button on large screens, and makes a tap anywhere on the guide call
 * nextGuide. It then looks up the first and last tab in the host activity. Alignment runs in two
 * posted passes: the first sizes a target view to span both tabs, and the second reports the
 * screen, draws a rounded highlight over that target and calls displayGuide. Before acting, each
 * pass checks that the guide view is still attached and still current, and calls nextGuide if it
 * is not.
 */
package com.jaltetro.huiben.home.content.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.setOnClick
import res.BadgeResIds
import res.ColorRes2
import res.GuideStringRes
import res.IdRes
import res.LayoutRes2

/**
 * 顶部 Tab 新手介绍：高亮顶部 Tab 区域，点击下一步继续引导。
 */
class TabUserGuideChain : BaseGuideChain() {
    override fun showGuide() {
        // Without a guide view there is nothing to lay out, so the guide ends immediately.
        val guideView = getGuideView() ?: run { endGuide(); return }
        adjustGuideLayout()
        bindClickActions(guideView)
        prepareGuideAlignment(guideView)
    }
    override fun getLayoutId(): Int = LayoutRes2.tab_user_guide

    override fun getTitleResId(): Int? = GuideStringRes.tab_user_guide_title
    /**
     * Tapping the highlighted tab area calls endGuide, while the Next tap bound in
     * bindClickActions calls nextGuide.
     */
    override fun onHighlightClick(extraData: Bundle?) {
        AnalyseUtil.appClick {
            put("\$screen_name", "顶部tab新手介绍")
            put("\$element_name", "顶部tab点击")
        }
        endGuide()
    }

    private fun highlightTarget(targetView: View) {
        val chainManager = getChainManager() ?: return
        val guideView = chainManager.getHostView() ?: return
        // Zero sizes mean the views have not been laid out. The method returns without setting a
        // highlight area, but showHighlightAfterLayout still calls displayGuide afterwards.
        if (guideView.width <= 0 || guideView.height <= 0 || targetView.width <= 0 || targetView.height <= 0) return

        val targetLoc = IntArray(2)
        val guideLoc = IntArray(2)
        targetView.getLocationInWindow(targetLoc)
        guideView.getLocationInWindow(guideLoc)
        val borderWidth = DensityUtil.dp2px(2).toFloat()
        val radius = DensityUtil.dp2pxF(15)
        val borderColor = ContextCompat.getColor(targetView.context, ColorRes2.guide_highlight_border)
        // The rectangle is in the host view's coordinates. For example, with the target at window
        // x=40, the host at x=0 and a target width of 300, the rectangle runs from left 40 to
        // right 340.
        val highlight = GuideHighlight.HighlightRect(
            left = (targetLoc[0] - guideLoc[0]).toFloat(),
            top = (targetLoc[1] - guideLoc[1]).toFloat(),
            right = (targetLoc[0] - guideLoc[0] + targetView.width).toFloat(),
            bottom = (targetLoc[1] - guideLoc[1] + targetView.height).toFloat(),
            radius = radius,
            borderColor = borderColor,
            borderWidth = borderWidth
        )
        setHighlightAreas(listOf(highlight))
    }

    private fun prepareGuideAlignment(guideView: View) {
        val chainManager = getChainManager()
        // If the host context is not a FragmentActivity, both lookups yield null and the guide
        // ends below.
        val activity = chainManager?.getHostView()?.context as? FragmentActivity
        val (firstView, secondView) =
            activity?.findViewById<View>(IdRes.first_tab) to activity?.findViewById<View>(IdRes.last_tab)
        val targetView = guideView.findViewById<View>(IdRes.guide_target)

        if (firstView == null || secondView == null) { endGuide(); return }

        val chain = this
        // Posting waits for layout, so window locations and sizes are valid when alignment runs.
        guideView.post {
            alignAfterLayout(guideView, chain, firstView, secondView, targetView)
        }
    }

    private fun alignAfterLayout(
        guideView: View,
        chain: TabUserGuideChain,
        firstView: View,
        secondView: View,
        targetView: View
    ) {
        // The identity check catches a guide view that was replaced or detached while the post was
        // waiting.
        if (guideView.parent != null && chain.getGuideView() === guideView) {
            chain.alignTargetView(firstView, secondView, targetView, guideView)
            // alignTargetView may have ended the guide; then nothing more is posted.
            if (guideView.parent == null || chain.getGuideView() !== guideView) return
            // The layout params changed in alignTargetView need another layout pass before
            // targetView reports its new bounds for highlighting.
            targetView.post {
                showHighlightAfterLayout(guideView, chain, targetView)
            }
        } else {
            chain.nextGuide()
        }
    }

    private fun showHighlightAfterLayout(
        guideView: View,
        chain: TabUserGuideChain,
        targetView: View
    ) {
        if (guideView.parent != null && chain.getGuideView() === guideView) {
            chain.reportScreen()
            chain.highlightTarget(targetView)
            chain.displayGuide()
        } else {
            chain.nextGuide()
        }
    }

    private fun alignTargetView(firstView: View, secondView: View, targetView: View, guideView: View) {
        // The height of secondView is not checked because the target takes its height from
        // firstView.
        if (firstView.width <= 0 || firstView.height <= 0 || secondView.width <= 0) {
            endGuide()
            return
        }
        val guideLoc = IntArray(2)
        val firstLoc = IntArray(2)
        val secondLoc = IntArray(2)
        guideView.getLocationInWindow(guideLoc)
        firstView.getLocationInWindow(firstLoc)
        secondView.getLocationInWindow(secondLoc)
        // Worked example: the guide is at (0,0), the first tab at (24,80) measuring 100x40, and
        // the second tab at x=500 with width 100. This gives left 24, top 80, right 600, width 576
        // and height 40.
        val relativeLeft = firstLoc[0] - guideLoc[0]
        val relativeTop = firstLoc[1] - guideLoc[1]
        val relativeRight = secondLoc[0] - guideLoc[0] + secondView.width
        val targetWidth = relativeRight - relativeLeft
        if (targetWidth <= 0) {
            endGuide()
            return
        }
        val layoutParams = targetView.layoutParams
        // Only ConstraintLayout params are adjusted; any other kind leaves the target at its
        // inflated size.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.width = targetWidth
            layoutParams.height = firstView.height
            layoutParams.marginStart = relativeLeft
            layoutParams.topMargin = relativeTop
            targetView.layoutParams = layoutParams
        }
    }

    private fun reportScreen() {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "顶部tab新手介绍")
        }
    }

    private fun bindClickActions(guideView: View) {
        guideView.setOnClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "顶部tab新手介绍")
                put("\$element_name", "下一步点击")
            }
            nextGuide()
        }
    }

    private fun adjustGuideLayout() {
        // On screens that are not large, the sizes from the layout file are kept.
        if (!DeviceUtil.isLargeScreen()) return
        // This relies on showGuide having already confirmed that the guide view exists.
        val layoutParams = getGuideView()!!.findViewById<View>(IdRes.guide_bubble).layoutParams
        layoutParams.width = DensityUtil.dp2px(403)
        layoutParams.height = DensityUtil.dp2px(105)
        val adjustTextLayout = getGuideView()!!.findViewById<TextView>(IdRes.guide_next)
        adjustTextLayout.textSize = 14f
        (adjustTextLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.width = DensityUtil.dp2px(90)
            it.height = DensityUtil.dp2px(31)
            it.topMargin = DensityUtil.dp2px(48)
        }
        adjustTextLayout.setBackgroundResource(BadgeResIds.guide_next_bg_large)
    }
    /**
     * Starts a new UserCenterGuideChain on the same chain manager; does nothing if there is no
     * manager.
     */
    override fun proceedToUserCenterGuide() {
        // 跳转到个人中心引导
        getChainManager()?.let { UserCenterGuideChain().start(it) }
    }

}
