/*
 * Runs one guide step that circles a countdown marking on the home screen. It finds the guide's
 * target view and the activity's HomeAcMarkingView, then waits one frame so both have positions.
 * It moves the target over the marking's centre, waits another frame and draws a circle highlight
 * on it. Every posted callback first checks that this guide view is still current and attached. A
 * tap on the guide view or on the highlight logs a click and calls next(), and skipping ends the
 * chain.
 */
package com.jaltetro.huiben.home.content.guide

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.home.content.HomeAcMarkingView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.ViewClickUtil
import res.ColorRes2
import res.GuideStringRes
import res.IdRes
import res.LayoutRes2
import kotlin.math.min
import kotlin.math.roundToInt

class NewUserGiftGuideChain : BaseGuideChain() {
    override val titleRes: Int? get() = GuideStringRes.newUserGiftGuide

    override val layoutRes: Int get() = LayoutRes2.newUserGiftGuide

    override fun show() {
        // With no guide view this returns without calling next() or finish(), so the chain stays
        // where it is.
        val guideView = currentGuideView() ?: return
        bindClickActions(guideView)
        locateViewsAndPost(guideView)
    }

    override fun onHighlightClick(extraData: Bundle?) {
        AnalyseUtil.appClick {
            put("\$screen_name", "倒计时新手介绍")
            put("\$element_name", "倒计时商城点击")
        }
        next()
    }

    override fun onSkip() {
        finish()
    }

    private fun bindClickActions(guideView: View) {
        ViewClickUtil.onClick(guideView) {
            AnalyseUtil.appClick {
                put("\$screen_name", "倒计时新手介绍")
                put("\$element_name", "下一步点击")
            }
            next()
        }
    }

    /**
     * The marking view is looked up in the whole activity, not inside the guide view. A missing
     * target or marking view skips this step with next() rather than ending the chain.
     */
    private fun locateViewsAndPost(guideView: View) {
        val targetView = guideView.findViewById<View>(IdRes.guideTarget)
        if (targetView == null) {
            next()
            return
        }
        val markingView = (guideView.context as? FragmentActivity)
            ?.findViewById<HomeAcMarkingView>(IdRes.homeAcMarkingView)
        if (markingView == null) {
            next()
            return
        }
        // Wait for the guide view to be laid out before measuring positions.
        guideView.post {
            onMarkingLaidOut(guideView, markingView, targetView)
        }
    }

    private fun onMarkingLaidOut(
        guideView: View,
        homeAcMarkingView: HomeAcMarkingView,
        targetView: View,
    ) {
        if (!isGuideAttached(guideView)) {
            next()
            return
        }
        alignTargetToMarking(homeAcMarkingView, targetView, guideView)
        // alignTargetToMarking calls finish() on a zero-sized view, so attachment is checked again
        // here and nothing more is posted once the chain has ended.
        if (!isGuideAttached(guideView)) {
            return
        }
        // The target moves with the new layout params; highlight it after the next layout pass.
        targetView.post {
            onTargetLaidOut(guideView, targetView)
        }
    }

    private fun onTargetLaidOut(guideView: View, targetView: View) {
        if (!isGuideAttached(guideView)) {
            next()
            return
        }
        reportScreen()
        highlightTarget(targetView)
        // highlightTarget can call next() when a size is zero, so markShown() runs only while this
        // guide is still current.
        if (!isGuideAttached(guideView)) {
            return
        }
        markShown()
    }

    private fun highlightTarget(targetView: View) {
        val targetStep = currentStep()?.targetView() ?: return
        if (targetStep.width <= 0 || targetStep.height <= 0 || targetView.width <= 0 || targetView.height <= 0) {
            next()
            return
        }
        val stepLocation = IntArray(2)
        val targetLocation = IntArray(2)
        targetView.getLocationInWindow(stepLocation)
        targetStep.getLocationInWindow(targetLocation)
        // The circle is centred on targetView, relative to the current step's target view. For
        // example, targetView at window (120, 310) and the step view at (100, 300), both 40 by 40,
        // give centre (40, 30) and radius 20.
        val radius = min(targetView.width, targetView.height) / 2f
        val strokeWidth = DensityUtil.dpToPx(2).toFloat()
        showHighlights(
            listOf(
                GuideHighlight.CircleHighlight(
                    centerX = stepLocation[0] - targetLocation[0] + targetView.width / 2f,
                    centerY = stepLocation[1] - targetLocation[1] + targetView.height / 2f,
                    radius = radius,
                    strokeColor = ContextCompat.getColor(targetView.context, ColorRes2.guideHighlight),
                    strokeWidth = strokeWidth,
                ),
            ),
        )
    }

    private fun alignTargetToMarking(
        homeAcMarkingView: HomeAcMarkingView,
        targetView: View,
        guideView: View,
    ) {
        // Zero sizes here end the whole chain, not just this step.
        if (homeAcMarkingView.width <= 0 || homeAcMarkingView.height <= 0 || targetView.width <= 0 || targetView.height <= 0) {
            finish()
            return
        }
        val guideLocation = IntArray(2)
        val markingLocation = IntArray(2)
        guideView.getLocationInWindow(guideLocation)
        homeAcMarkingView.getLocationInWindow(markingLocation)
        // The target is centred over the marking in the guide view's coordinates. For example,
        // marking at window x 100, guide at x 0, marking width 80 and target width 40 give 100 +
        // (80 - 40) / 2 = 120.
        val targetLeft = markingLocation[0] - guideLocation[0] + (homeAcMarkingView.width - targetView.width) / 2f
        val targetTop = markingLocation[1] - guideLocation[1] + (homeAcMarkingView.height - targetView.height) / 2f
        val layoutParams = targetView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Pinning only start and top to the parent, and clearing end and bottom, makes the two
        // margins offsets from the guide view's top-start corner.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginStart = targetLeft.roundToInt()
        layoutParams.topMargin = targetTop.roundToInt()
        targetView.layoutParams = layoutParams
    }

    private fun isGuideAttached(guideView: View): Boolean {
        // This is false once the chain shows another guide view or this one has no parent.
        return currentGuideView() === guideView && guideView.parent != null
    }

    private fun reportScreen() {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "倒计时新手介绍")
        }
    }
}
