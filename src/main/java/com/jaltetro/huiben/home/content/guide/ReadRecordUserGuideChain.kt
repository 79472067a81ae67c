/*
 * Runs one guide step that circles the read-record entry inside the home account view. If the
 * account view is not visible, it asks it to animate the account tab. It then finds the
 * read-record view, waits one frame and moves the guide's target over that view's centre with
 * ConstraintLayout margins. It waits another frame before drawing a circle highlight. Each posted
 * callback first checks that the same guide view is still current and attached. Tapping the guide
 * view calls next(), while tapping the highlight opens the read record and ends the chain.
 */
package com.jaltetro.huiben.home.content.guide

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.widget.HomeAccountView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.ViewClickUtil
import res.ColorRes2
import res.GuideStringRes
import res.IdRes
import res.LayoutRes2
import kotlin.math.min
import kotlin.math.roundToInt

class ReadRecordUserGuideChain : BaseGuideChain() {
    override val titleRes: Int? get() = GuideStringRes.readRecordUserGuide

    override val layoutRes: Int get() = LayoutRes2.readRecordUserGuide

    override fun show() {
        // A missing guide view moves to the next step instead of leaving the chain where it is.
        val guideView = currentGuideView() ?: run {
            next()
            return
        }
        val homeAccountView = (guideView.context as? FragmentActivity)
            ?.findViewById<HomeAccountView>(IdRes.homeAccountView)
        // animateAccountTab(true) is called only when the account view exists but is not visible.
        // The read-record visibility check in locateViewsAndPost runs straight after, in the same
        // call.
        if (homeAccountView != null && homeAccountView.visibility != View.VISIBLE) {
            homeAccountView.animateAccountTab(true)
        }
        bindClickActions(guideView)
        locateViewsAndPost(guideView)
    }

    override fun onHighlightClick(extraData: Bundle?) {
        AnalyseUtil.appClick {
            put("\$screen_name", "阅读记录新手介绍")
            put("\$element_name", "阅读记录点击")
        }
        // The guide is dismissed before the read record opens. The activity is taken from the
        // current step's target view. finish() still runs when that context is not a HomeActivity
        // or subFunctionModule() returns null.
        dismiss()
        val activity = currentStep()?.targetView()?.context as? HomeActivity
        if (activity != null) {
            activity.subFunctionModule()?.openReadRecord(activity)
        }
        finish()
    }

    override fun onSkip() {
        finish()
    }

    private fun bindClickActions(guideView: View) {
        ViewClickUtil.onClick(guideView) {
            AnalyseUtil.appClick {
                put("\$screen_name", "阅读记录新手介绍")
                put("\$element_name", "下一步点击")
            }
            next()
        }
    }

    private fun locateViewsAndPost(guideView: View) {
        val targetView = guideView.findViewById<View>(IdRes.guideTarget)
        if (targetView == null) {
            next()
            return
        }
        val homeAccountView = (guideView.context as? FragmentActivity)
            ?.findViewById<HomeAccountView>(IdRes.homeAccountView)
        // The read-record view is searched for only inside the account view. A missing account
        // view, a missing read-record view or one that is not visible all skip this step with
        // next().
        val readRecordView = homeAccountView?.findViewById<View>(IdRes.readRecord)
        if (readRecordView == null) {
            next()
            return
        }
        if (readRecordView.visibility != View.VISIBLE) {
            next()
            return
        }
        val currentReadRecordView = readRecordView
        // Wait for the guide view to be laid out before measuring positions.
        guideView.post {
            onReadRecordLaidOut(guideView, currentReadRecordView, targetView)
        }
    }

    private fun onReadRecordLaidOut(
        guideView: View,
        readRecordView: View,
        targetView: View,
    ) {
        if (!isGuideAttached(guideView)) {
            next()
            return
        }
        alignTargetToReadRecord(readRecordView, targetView, guideView)
        // alignTargetToReadRecord calls next() on a zero-sized view, which can leave this guide no
        // longer current. In that case this stops here, so no highlight is posted for a step that
        // has already moved on.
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
        // highlightTarget can also call next(), so markShown() runs only while this guide is still
        // current.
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
        // The radius is half the target's shorter side. For example, a 48 by 40 target gives a
        // radius of 20. The centre is the target's midpoint, measured from the current step's
        // target view's window position.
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

    private fun alignTargetToReadRecord(
        readRecordView: View,
        targetView: View,
        guideView: View,
    ) {
        // Zero sizes here only skip to the next step and do not finish the chain.
        if (readRecordView.width <= 0 || readRecordView.height <= 0 || targetView.width <= 0 || targetView.height <= 0) {
            next()
            return
        }
        val guideLocation = IntArray(2)
        val readRecordLocation = IntArray(2)
        guideView.getLocationInWindow(guideLocation)
        readRecordView.getLocationInWindow(readRecordLocation)
        // For example, read record at window (200, 80), guide at (0, 24), read record 60 by 60 and
        // target 48 by 48 give a start margin of 206 and a top margin of 62.
        val targetLeft = readRecordLocation[0] - guideLocation[0] + (readRecordView.width - targetView.width) / 2f
        val targetTop = readRecordLocation[1] - guideLocation[1] + (readRecordView.height - targetView.height) / 2f
        // Without ConstraintLayout params the target keeps its layout position, and the later
        // highlight circles it there.
        val layoutParams = targetView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Only start and top stay tied to the parent, so the margins act as offsets from the guide
        // view's top-start corner.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginStart = targetLeft.roundToInt()
        layoutParams.topMargin = targetTop.roundToInt()
        targetView.layoutParams = layoutParams
    }

    private fun isGuideAttached(guideView: View): Boolean {
        // Posted callbacks may run after another guide view became current or after this one lost
        // its parent; either case makes this false.
        return currentGuideView() === guideView && guideView.parent != null
    }

    private fun reportScreen() {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "阅读记录新手介绍")
        }
    }
}
