/*
 * A ConstraintLayout home-screen header that inflates a phone or pad layout and, once bind() runs,
 * wires the bookshelf, reading-record, user-center, age and login-prompt entries, each sending an
 * analytics event. bind() must come before any other public call, since binding is lateinit and is
 * assigned only there. The login prompt image is shown while logged out and made invisible while
 * logged in; this is refreshed at bind time and on each login or logout event collected in the
 * host activity's lifecycleScope. animateAccountTab and animateCollapseIcon swap between this
 * whole view and the collapse icon: showing one cancels the other's animator and hides it at once.
 */
package com.jaltetro.huiben.home.content.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.guide.GuideHelper2
import com.jaltetro.huiben.home.content.viewdelegate.HomeAccountWelfareDelegate
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.JServiceLocator
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.onClick
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * 首页账户view，包含个人中心、通知、分龄入口icon
 */
class HomeAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below resolve against them; DeviceUtil.isPhone() picks the layout.
        LayoutInflater.from(context).inflate(
            if (DeviceUtil.isPhone()) {
                R.layout.h0_new_content_head_phone
            } else {
                R.layout.h0_new_content_head_pad
            }, this, true
        )
    }

    /** 用户服务 */
    private val userService: IUserService by lazy {
        // Resolved lazily on first use, which in practice is the updateIconVisibility call made
        // from bind().
        ServiceLocator.getService(UserServiceRoute::class.java).getUserService()
    }

    /**
     * Assigned only in bind(); any method reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: HomeActivityNewContentBinding
    private var viewModel: HomeViewModel? = null
    private var screenReportImage: VisibleScreenReportImageView? = null

    /**
     * Each range holds (start alpha, target alpha) of the last started fade; the target is
     * compared to tell whether a new request repeats the running fade.
     */
    private var viewAnimator: ObjectAnimator? = null
    private var viewAlphaRange: Pair<Float, Float>? = null
    private var iconAnimator: ObjectAnimator? = null
    private var iconAlphaRange: Pair<Float, Float>? = null

    /**
     * 绑定views
     */
    private fun bindViews() {
        // Null if the inflated layout has no such id, in which case every later use through ?. is
        // skipped.
        screenReportImage = findViewById(R.id.reportImageView)

        updateIconVisibility()
    }

    private fun onAgeClick() {
        Logger.e("首页年龄切换")
        // Read at click time, before the guide block runs, so the reported topic reflects the
        // flag's value when the user tapped.
        val isComplete = KvCache.kv.getBoolean("AGE_DIVISION_TEST", false)

        // Both the report and the age change run only inside the block handed to runAfterGuide.
        GuideHelper2().runAfterGuide(binding.root.context as? HomeActivity) {
            reportAgeClick(isComplete)
            JServiceLocator.getJService()
                ?.modifyAge(binding.root.context as FragmentActivity)
        }
    }

    private fun onLoginNotifyClick() {
        // The bundle tags this check with source "login"; openUserCenter passes "enter" under the
        // same key.
        GuideHelper2().runAfterCheck(binding.root.context as? HomeActivity, Bundle().apply {
            putString("key_from_user_center", "login")
        }) {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "家长中心请登录")
            }
            (binding.root.context as? HomeActivity)?.getSubFunctionModule()?.openLogin("主页")
        }
    }

    private fun onLoginSuccess() {
        updateIconVisibility()
    }

    private fun onLogoutSuccess() {
        updateIconVisibility()
    }

    private fun onUserCenterClick() {
        // Posting defers opening to a later pass of the view's message queue instead of running
        // inside the click callback.
        binding.root.post {
            openUserCenter()
        }
    }

    private fun openUserCenter() {
        GuideHelper2().runAfterCheck(binding.root.context as? HomeActivity, Bundle().apply {
            putString("key_from_user_center", "enter")
        }) {
            (binding.root.context as? HomeActivity)?.getSubFunctionModule()?.openSettings("主页")
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "设置入口")
            }
        }
    }

    private fun updateIconVisibility() {
        // Logged in gives INVISIBLE, which keeps the image's layout space; logged out gives
        // VISIBLE.
        screenReportImage?.visibility = if (userService.isLogin()) INVISIBLE else VISIBLE
    }

    /**
     * 年龄点击上报
     *
     * @param isComplete 是否完成点击
     */
    private fun reportAgeClick(isComplete: Boolean) {
        AnalyseUtil.appClick {
            put("\$title", "主页")
            put("\$screen_name", "主页")
            put("\$element_name", "分龄")
            put("\$element_type", "宝贝档案")
            put("topic_name", if (isComplete) "已完成点击" else "未完成点击")
            // Sends whatever age text updateAgeShow last put into tvAges.
            put("\$element_content", findViewById<TextView>(R.id.tvAges).text.toString())
        }
    }

    private fun setListener() {
        findViewById<View>(R.id.iv_home_account_book_shelf).onClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("content_title", "书架icon")
            }
            (binding.root.context as HomeActivity).getSubFunctionModule().openBookShelf()
        }
        findViewById<View>(R.id.iv_home_account_read_record).onClick {
            GuideHelper2().runAfterGuide(binding.root.context as? HomeActivity) {
                (binding.root.context as? HomeActivity)?.let {
                    it.getSubFunctionModule().openReadRecord(it)
                }
                AnalyseUtil.appClick {
                    put("\$screen_name", "主页")
                    put("\$element_name", "阅读记录")
                }
            }
        }

        findViewById<View>(R.id.iv_home_account_user_center).onClick {
            onUserCenterClick()
        }

        findViewById<View>(R.id.iv_account_age_bg).onClick {
            onAgeClick()
        }
        screenReportImage?.onClick {
            onLoginNotifyClick()
        }
        screenReportImage?.bindReportEvent(this@HomeAccountView.id) {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "主页")
                put("\$title", "家长中心请登录")
            }
        }

        (binding.root.context as? FragmentActivity)?.lifecycleScope?.launch {
            userService.getUserEventFlow()
                .collectLatest { event ->
                    when (event.state) {
                        UserState.EVENT_LOGIN_SUCCESS -> onLoginSuccess()
                        UserState.EVENT_LOGINOUT_SUCCESS -> onLogoutSuccess()
                        else -> {}
                    }
                }
        }
    }

    /**
     * Reads the saved age id, shows its name and reports a view-screen event with that name, so it
     * can be called again after the age changes.
     */
    fun updateAgeShow() {
        val savedAgeId = UserStorage.getAgeId()
        val showAge = AniBookUtil.getAgeName(savedAgeId)
        findViewById<TextView>(R.id.tvAges).text = showAge
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "首页")
            put("\$element_content", showAge)
        }
    }

    /**
     * 当需要隐藏头部账户信息时调用此方法
     */
    fun hideAccountViews() {
        // Only this view's own visibility is checked; the fade-out then hides it as GONE when it
        // ends.
        val headUserInfoVisible = visibility == VISIBLE
        if (headUserInfoVisible) {
            animateAccountTab(false)
        }
        if (binding.ivHomeAccountCollapse.visibility == VISIBLE) {
            animateCollapseIcon(false)
        }
    }

    /**
     * Order matters: binding is set first because later steps read it, and bindViews must fill
     * screenReportImage before setListener, or the prompt's click and report hooks would be
     * skipped by the ?. calls.
     */
    fun bind(binding: HomeActivityNewContentBinding, viewModel: HomeViewModel) {
        this.binding = binding
        this.viewModel = viewModel
        updateAgeShow()
        bindViews()
        setListener()
        HomeAccountWelfareDelegate(findViewById(R.id.iv_home_account_welfare)).activate()
    }

    /**
     * isIconFade true fades the icon to alpha 1 and first drops the account tab to alpha 0 and
     * GONE; false fades it to 0 and makes it GONE at the end. E.g. icon visible at alpha 1 with
     * false gives range (1, 0) over 480 ms.
     */
    fun animateCollapseIcon(isIconFade: Boolean) {
        // 如果当前是账号状态正在执行，或者是已经显示的状态中，需要先取消并且隐藏
        if (isIconFade) {
            if (viewAnimator?.isRunning == true) {
                viewAnimator?.cancel()
            }
            alpha = 0f
            visibility = GONE
        }
        // Fading out an icon that is not VISIBLE does nothing.
        if (!isIconFade && binding.ivHomeAccountCollapse.visibility != VISIBLE) {
            Logger.e( "HomeAccountIcon is visibility false,you not need set")
            return
        }
        // A running fade toward the same target is left alone; a fade toward the other target is
        // cancelled. cancel() also fires the old listener's onAnimationEnd, which may set GONE, so
        // the VISIBLE assignment below must come after it.
        if (iconAnimator?.isRunning == true) {
            if (iconAlphaRange?.second == 1f && isIconFade) {
                Logger.d( "HomeAccountIcon same animator is playing")
                return
            }
            if (iconAlphaRange?.second == 0f && !isIconFade) {
                Logger.d("HomeAccountIcon same animator is playing")
                return
            }
            Logger.d("HomeAccountIcon animator cancel")
            iconAnimator?.cancel()
        }

        // 默认情况下，播放动画前需要支线显示
        binding.ivHomeAccountCollapse.visibility = VISIBLE
        // Starting from the current alpha lets a reversed fade continue from where the old one
        // stopped, e.g. a fade-out cancelled at 0.4 becomes a fade-in from 0.4 to 1.
        iconAlphaRange = Pair(binding.ivHomeAccountCollapse.alpha, if (isIconFade) 1f else 0f)
        iconAnimator = ObjectAnimator.ofFloat(
            binding.ivHomeAccountCollapse,
            "alpha",
            iconAlphaRange!!.first,
            iconAlphaRange!!.second
        ).setDuration(480)
        iconAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 如果是隐藏动画，播放完毕之后需要隐藏view
                binding.ivHomeAccountCollapse.visibility = if (isIconFade) VISIBLE else GONE
            }
        })
        iconAnimator?.start()
    }

    /**
     * Mirror of animateCollapseIcon for this whole view: true fades it to alpha 1 and hides the
     * collapse icon at once, while false fades it to 0 and ends in GONE.
     */
    fun animateAccountTab(isAccountFade: Boolean) {
        if (isAccountFade) {
            if (iconAnimator?.isRunning == true) {
                iconAnimator?.cancel()
            }
            binding.ivHomeAccountCollapse.alpha = 0f
            binding.ivHomeAccountCollapse.visibility = GONE
        }

        if (!isAccountFade && visibility != VISIBLE) {
            Logger.e("HomeAccountTab is visibility false,you not need set")
            return
        }
        if (viewAnimator?.isRunning == true) {
            if (viewAlphaRange?.second == 1f && isAccountFade) {
                Logger.d("HomeAccountTab same animator is playing")
                return
            }
            if (viewAlphaRange?.second == 0f && !isAccountFade) {
                Logger.d("HomeAccountTab same animator is playing")
                return
            }
            Logger.d("HomeAccountTab animator cancel")
            viewAnimator?.cancel()
        }

        // 默认情况下，播放动画前需要支线显示
        visibility = VISIBLE
        // Same as for the icon: start from the current alpha so a cancelled fade reverses smoothly
        // without a jump.
        viewAlphaRange = Pair(alpha, if (isAccountFade) 1f else 0f)
        viewAnimator =
            ObjectAnimator.ofFloat(this, "alpha", viewAlphaRange!!.first, viewAlphaRange!!.second)
                .setDuration(480)
        // Runs on normal end and after cancel(); a cancelled fade-out therefore sets GONE before
        // the new start path resets VISIBLE.
        viewAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 如果是隐藏动画，播放完毕之后需要隐藏view
                visibility = if (isAccountFade) VISIBLE else GONE
            }
        })
        viewAnimator?.start()
    }

    companion object
}
