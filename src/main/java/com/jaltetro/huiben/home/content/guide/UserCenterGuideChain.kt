/*
 * Runs the home-screen guide step that points a circular target at the login notice on the account
 * view. start() makes the account tab visible, enlarges guide views on large screens, lets a tap
 * anywhere end the guide, and then positions the target in two deferred stages. The first posted
 * stage moves the target next to the notice; the second, after relayout, draws a ring highlight
 * and shows the step. Each stage checks that this view is still the current, attached guide, and
 * ends the guide if it is not or a view or size is missing.
 */
package com.jaltetro.huiben.home.content.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.widget.HomeAccountView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ViewClickUtil
import res.BadgeResIds
import res.ColorRes2
import res.GuideStringRes
import res.IdRes
import res.LayoutRes2

/**
 * 家长中心新手引导：高亮登录入口，引导去登录或进入家长中心
 */
class UserCenterGuideChain : BaseGuideChain() {

    override fun getAnchorId(): Int? = GuideStringRes.user_center_guide

    override fun getLayoutId() = LayoutRes2.home_guide_user_center

    override fun start() {
        // With no current guide view, the chain moves straight on without any setup.
        val guideView = currentView() ?: run { nextGuide(); return }
        // 确保 AccountView 可见
        val fragmentActivity = guideView.context as? FragmentActivity
        val accountView = fragmentActivity?.findViewById<HomeAccountView>(IdRes.home_account_view)
        // This branch also runs when accountView is null, and the safe call then does nothing.
        if (accountView?.visibility != View.VISIBLE) {
            accountView?.animateAccountTab(true)
        }
        // 布局资源调整
        resizeGuideViews()
        // 注册点击事件
        bindClickActions(guideView)
        // 获取锚点并定位气泡
        postLoginNotifyLayout(guideView)
    }

    // 大屏设备上放大引导元素
    private fun resizeGuideViews() {
        if (!DeviceUtil.isLargeScreen()) return
        // The `!!` calls rely on start() having already returned when currentView() is null.
        currentView()!!.findViewById<View>(IdRes.iv_guide_target).layoutParams.apply {
            width = DensityUtil.dp2px(114)
            height = DensityUtil.dp2px(114)
        }
        (currentView()!!.findViewById<View>(IdRes.guide_tips).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            width = DensityUtil.dp2px(373)
            height = DensityUtil.dp2px(134)
            bottomMargin = DensityUtil.dp2px(9)
            marginStart = DensityUtil.dp2px(12)
        }
        val btnEnter = currentView()!!.findViewById<TextView>(IdRes.btn_enter)
        btnEnter.textSize = 14f
        (btnEnter.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            width = DensityUtil.dp2px(90)
            height = DensityUtil.dp2px(31)
            topMargin = DensityUtil.dp2px(21)
        }
        btnEnter.setBackgroundResource(BadgeResIds.bg_guide_enter)
    }

    private fun bindClickActions(guideView: View) {
        // A tap anywhere on the guide logs the "next step" click and ends the whole guide instead
        // of advancing it.
        ViewClickUtil.onSingleClick(guideView) {
            AnalyseUtil.appClick {
                put("\$screen_name", "家长中心新手介绍")
                put("\$element_name", "下一步点击")
            }
            finishGuide()
        }
    }

    private fun postLoginNotifyLayout(guideView: View) {
        val circleImg = guideView.findViewById<View>(IdRes.iv_guide_target)
        if (circleImg == null) {
            finishGuide()
            return
        }
        val fragmentActivity = guideView.context as? FragmentActivity
        val ivLoginNotify = fragmentActivity?.findViewById<HomeAccountView>(IdRes.home_account_view)
            ?.findViewById<View>(IdRes.iv_login_notify)
        if (ivLoginNotify == null) {
            finishGuide()
            return
        }

        // Posting waits for the guide view to be laid out, so the sizes and window locations read
        // later are real.
        guideView.post {
            if (!isGuideAttached(guideView)) {
                finishGuide()
            } else {
                positionTargetMargins(ivLoginNotify, circleImg, guideView)
                // A second post lets the new margins take effect before addHighlightAround
                // measures the target's position.
                circleImg.post {
                    if (!isGuideAttached(guideView)) {
                        finishGuide()
                    } else {
                        reportScreen()
                        addHighlightAround(circleImg)
                        showCurrentStep()
                    }
                }
            }
        }
    }

    private fun reportScreen() {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "家长中心新手介绍")
        }
    }

    private fun isGuideAttached(guideView: View): Boolean {
        // The guide may have moved on, or its view may have been detached, while the posted
        // runnable was waiting.
        return currentView() == guideView && guideView.parent != null
    }

    private fun positionTargetMargins(ivLoginNotify: View, targetView: View, guideView: View) {
        // A zero size means a view has not been laid out yet, so the guide ends rather than
        // placing the target from wrong numbers.
        if (ivLoginNotify.width <= 0 || ivLoginNotify.height <= 0 || targetView.width <= 0 || targetView.height <= 0) {
            finishGuide()
            return
        }
        val guideXY = IntArray(2)
        val ivLoginXY = IntArray(2)
        guideView.getLocationInWindow(guideXY)
        ivLoginNotify.getLocationInWindow(ivLoginXY)
        // The target's right edge ends 7dp past the notice's right edge, in the guide's
        // coordinates. For example, with the notice at window x 500, the guide at 0, a notice
        // width of 40, 14px for 7dp and a target width of 228: 500 + 40 + 14 − 228 = 326.
        val marginStart = ivLoginXY[0] - guideXY[0] + ivLoginNotify.width + DensityUtil.dp2px(7) - targetView.width
        // The target's top sits 20dp above the notice's top, measured from the guide's top.
        val marginTop = ivLoginXY[1] - guideXY[1] - DensityUtil.dp2px(20)
        val lp = targetView.layoutParams
        // Margins are applied only when the target's parent is a ConstraintLayout; otherwise the
        // target stays where the layout put it.
        if (lp is ConstraintLayout.LayoutParams) {
            lp.marginStart = marginStart
            lp.topMargin = marginTop
            targetView.layoutParams = lp
        }
    }

    private fun addHighlightAround(targetView: View) {
        val step = currentStep() ?: return
        val guideView = step.hostView() ?: return
        // If a size is zero, nothing is drawn, but the caller still calls showCurrentStep.
        if (guideView.width <= 0 || guideView.height <= 0 || targetView.width <= 0 || targetView.height <= 0) return

        val targetXY = IntArray(2)
        val guideXY = IntArray(2)
        targetView.getLocationInWindow(targetXY)
        guideView.getLocationInWindow(guideXY)

        // The ring is centred on the target in host coordinates, and its radius is half the
        // target's smaller side, so a 228×228 target gets 114.
        val radius = minOf(targetView.width, targetView.height) / 2f
        val strokeWidth = DensityUtil.dp2px(2).toFloat()
        showHighlights(listOf(
            GuideHighlight.CircleHighlight(
                targetXY[0] - guideXY[0] + targetView.width / 2f,
                targetXY[1] - guideXY[1] + targetView.height / 2f,
                radius,
                ContextCompat.getColor(targetView.context, ColorRes2.guide_highlight_color),
                strokeWidth
            )
        ))
    }

    override fun onHighlightClick(extraData: Bundle?) {
        // A null bundle or an unknown value only advances to the next guide.
        when (extraData?.getString("key_from_user_center")) {
            "enter" -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "家长中心新手介绍")
                    put("\$element_name", "家长中心点击")
                }
                dismissCurrentStep()
                (currentStep()?.hostView()?.context as? HomeActivity)
                    ?.subFunctionModule()?.openUserCenter("主页", {
                        nextGuide()
                    }, {
                        nextGuide()
                    })
            }
            "login" -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "家长中心新手介绍")
                    put("\$element_name", "去登录点击")
                }
                dismissCurrentStep()
                (currentStep()?.hostView()?.context as? HomeActivity)
                    ?.subFunctionModule()?.openLogin("主页", {
                        nextGuide()
                    }, {
                        nextGuide()
                    })
            }
            else -> {
                nextGuide()
            }
        }
    }

    override fun showNewUserGiftGuide() {
        val step = currentStep() ?: return
        // This attaches a new gift-guide chain to the current step, and does nothing when there is
        // no step.
        NewUserGiftGuideChain().attach(step)
    }
}
