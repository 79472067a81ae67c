/*
 * Drives the new-user gift step of the home page's pop-up chain: it decides whether to show a
 * new-user ad dialog, asks the user to log in from it, and hands off to the next chain when it is
 * done or does not apply. showPop is the entry point, reached from start or from onFinish; it
 * loads the ad config, stores newComerType and shows either the old login dialog or the coupon
 * dialog. Login goes through toLogin, which watches user events in a private MainScope tied to the
 * activity's lifecycle, and on a matching success calls onLoginResult one second later.
 * newComerType and currentDialog are shared by these paths, so onLoginResult routes by whatever
 * type the last showPop stored.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import logging.Logger2

/**
 * 新人礼首页的链条
 */
class NewUserChain : PopStep {

    /**
     * The dialog last built by either pop method; it is null when the ad service returns none, and
     * then the show and dismiss calls do nothing.
     */
    private var currentDialog: BaseDialogFragment<*>? = null
    /**
     * Set from the ad config in showPop: 0 picks the old login dialog and the new-user gift chain,
     * and 1 picks the coupon dialog and the coupon reward chain; any other value shows nothing and
     * later routes nowhere.
     */
    private var newComerType = 0
    /**
     * Pause after a dialog is dismissed and before the next chain starts, so 1000 ms pass between
     * the close and the hand-off.
     */
    private val delayMillis = 1000L

    /**
     * Holds only the login-event collector; it is cancelled and replaced on each toLogin and
     * cancelled again in onLoginResult.
     */
    private var scope: CoroutineScope = MainScope()

    private fun ensureScope() {
        // A cancelled MainScope cannot launch again, so a fresh one is made after it has been
        // cancelled.
        if (!scope.isActive) {
            scope = MainScope()
        }
    }

    companion object {
        /**
         * Registers the shared chain instance as the activity's pop listener before showing, so
         * later onFinish callbacks reach this same object and its stored state.
         */
        fun start(ac: HomeActivity) {
            val chain = ChainHelper.instance.getChain(NewUserChain::class.java)
            ac.popListener = chain
            chain.showPop(ac)
        }
    }

    /**
     * 当前的弹出是否需要阻止
     */
    private fun isPopBlocked(ac: HomeActivity): Boolean {
        // Blocked when ChainHelper reports a blocking dialog or when another activity sits on top
        // of the home page.
        return if (ChainHelper.instance.hasBlockingDialog(ac)) {
            Logger2.e("有弹窗正在显示")
            true
        } else if (ActivityUtils.getTopActivity() != ac) {
            // 当前页面不是首页
            Logger2.e("当前页面不是首页")
            true
        } else {
            false
        }
    }

    private fun runCouponRewardChain(ac: HomeActivity) {
        GetCouponRewardChain.launch(ac)
    }

    private fun runNewUserGiftChain(ac: HomeActivity) {
        GetNewUserGiftChain.start(ac)
    }

    /**
     * 领券弹窗
     */
    private fun showCouponPop(ac: HomeActivity, adBean: WxH5AdBean) {
        currentDialog = getAdService()?.createWxH5AdDialog(adBean,
            object : DialogCallback {
                override fun onCloseBtnClick(dialog: BaseDialogFragment<*>) {
                    AnalyseUtil.instance.appClick {
                        put("\$screen_name", "新人礼次券弹窗")
                        put("\$element_name", "关闭")
                    }
                }

                override fun onOkBtnClick(dialog: BaseDialogFragment<*>): Boolean {
                    AnalyseUtil.instance.appClick {
                        put("\$screen_name", "新人礼次券弹窗")
                        put("\$element_name", "打开")
                    }
                    // A logged-out tap starts login instead, and the coupon reward chain then runs
                    // from onLoginResult because newComerType is 1.
                    if (!ac.userService.isLogin()) {
                        toLogin(ac)
                        return true
                    }

                    // The dismiss, the delayMillis wait and the coupon reward chain all run in the
                    // activity's lifecycle scope, so they stop if the activity is destroyed.
                    ac.lifecycleScope.launch {
                        currentDialog?.dismiss()
                        withContext(Dispatchers.IO) {
                            delay(delayMillis)
                        }
                        runCouponRewardChain(ac)
                    }
                    return true
                }
            })
        currentDialog?.show()
        AnalyseUtil.instance.appViewScreen {
            put("\$screen_name", "新人礼次券弹窗")
        }
    }

    private fun runHomeAdChain(ac: HomeActivity) {
        HomeAdChain.start(ac)
    }

    private fun toLogin(ac: HomeActivity) {
        // Cancelling any earlier collector first means repeated taps leave only one listener that
        // can call onLoginResult.
        scope.cancel()
        ensureScope()
        // The captured reference lets the watcher below cancel exactly this scope, even if scope
        // is replaced later.
        val loginScope = scope
        // Suspends until the activity's lifecycle scope is cancelled and then cancels the login
        // scope, because a MainScope is not bound to the activity on its own.
        ac.lifecycleScope.launch {
            try {
                awaitCancellation()
            } finally {
                loginScope.cancel()
            }
        }
        // collectLatest drops the handling of an older event when a newer one arrives; the
        // collector runs until onLoginResult or the next toLogin cancels the scope.
        scope.launch {
            ac.userService.observeUserEvent().collectLatest {
                // Only login events tagged with the same reffer string that is passed to login
                // below are handled.
                if (it.reffer != "新人礼") {
                    // 非当前页面的登录
                    logging.Logger2.e("非当前页面的登录")
                    return@collectLatest
                }
                logging.Logger2.e("state = ${it.state}")
                // Both checks must hold: the service must report a logged-in user and the event
                // must be a login success; other states are only logged.
                if (ac.userService.isLogin() && it.state == UserState.EVENT_LOGIN_SUCCESS) {
                    currentDialog?.dismiss()
                    // The follow-up runs in the lifecycle scope rather than in scope, so the
                    // scope.cancel inside onLoginResult does not cancel the coroutine that called
                    // it.
                    ac.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            delay(delayMillis)
                        }
                        onLoginResult(ac)
                    }
                }
            }
        }
        // Login is requested only after the collector has been launched.
        ac.userService.login(funReffer = "新人礼")
    }

    override fun onPrepare(activity: HomeActivity) {
        super.onPrepare(activity)
    }

    override fun onShow(activity: HomeActivity) {
        super.onShow(activity)
    }

    /**
     * Called when a later pop finishes; it offers the new-user dialog again while the user still
     * qualifies, and otherwise moves on to the next chain.
     */
    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        if (isPopBlocked(ac)) {
            // 当前链条阻塞
            Logger2.e("有弹窗正在展示")
            return
        }

        // Example: a logged-in non-VIP whose user bean says no coupon was taken gets showPop
        // again, while a VIP, a missing user bean or a taken coupon falls through to the steps
        // below.
        if (ac.userService.isLogin()) {
            // 登录了
            // 没有VIP
            if (!ac.userService.isVip()) {
                ac.userService.getUserBean()?.let { userBean ->
                    if (!userBean.isAlreadyGetCoupon()) {
                        // 没领取过新人券
                        showPop(ac)
                        return
                    }
                }
            }
        } else {
            // 新人没有登录
            showPop(ac)
            return
        }

        // 关闭上一次的弹窗
        currentDialog?.dismiss()
        // 进入首页再弹窗后的逻辑
        if (NewLieBainChain.tryShow(ac)) {
            // NewLieBainChain takes priority, and HomeAdChain runs only when it declines to show.
            return
        }
        runHomeAdChain(ac)
    }

    fun onLoginResult(ac: HomeActivity) {
        // Stops the login-event collector, since the login it was waiting for has arrived.
        scope.cancel()
        if (NewLieBainChain.tryShow(ac)) {
            return
        }
        // Routes by the type that the last showPop stored: for example, type 0 opens the new-user
        // gift chain and type 1 the coupon reward chain.
        if (newComerType == 0) {
            // 旧页面
            runNewUserGiftChain(ac)
        } else if (newComerType == 1) {
            // 新页面
            runCouponRewardChain(ac)
        }
    }

    /**
     * 新人弹窗
     *
     */
    fun showPop(ac: HomeActivity) {
        Logger2.e("showPop")
        // Same priority as in onFinish: when NewLieBainChain shows, nothing else happens here.
        if (NewLieBainChain.tryShow(ac)) {
            return
        }

        if (isPopBlocked(ac)) {
            Logger2.e("有弹窗正在展示")
            return
        }

        // A user who already took the coupon skips the dialog and goes straight to the home ad
        // chain; a null user bean continues on.
        val userBean = ac.userService.getUserBean()
        if (userBean != null && userBean.isAlreadyGetCoupon()) {
            // 已经领取过新人券
            runHomeAdChain(ac)
            return
        }

        // 当前页面是不是首页
        if (ActivityUtils.getTopActivity() != ac) {
            Logger2.i("当前页面不是首页")
            return
        }

        // The ad config arrives through a callback; the dialog is used only when the config
        // exists, is enabled and carries the expected configKey, and otherwise the home ad chain
        // runs.
        ac.module.getNewUserActivityAdInfo { adBean ->
            if (adBean != null && adBean.enable() && adBean.configKey == "NewUserActivitiy") {
                newComerType = adBean.newComer_type
                // The bean is stored on the module before either dialog is built.
                ac.module.setNewUserAdBean(adBean)
                if (newComerType == 0) {
                    // 旧页面
                    showOldNewUserPop(ac, adBean)
                } else if (newComerType == 1) {
                    // The callback decides: true shows the coupon dialog and false hands off to
                    // the home ad chain.
                    ac.module.checkNeedShowCouponAd { isLogin ->
                        if (isLogin) {
                            showCouponPop(ac, adBean)
                        } else {
                            // 登录失败还是进入下一个
                            runHomeAdChain(ac)
                        }
                    }
                }
            } else {
                runHomeAdChain(ac)
            }
        }
    }

    /**
     * 展示旧的新人弹窗
     *
     */
    private fun showOldNewUserPop(activity: HomeActivity, adBean: WxH5AdBean) {
        // A logged-in user gets no dialog and no hand-off from this method.
        if (activity.userService.isLogin()) {
            return
        }

        currentDialog = getAdService()?.createWxH5AdDialog(adBean,
            object : DialogCallback {
                override fun onCloseBtnClick(dialog: BaseDialogFragment<*>) {
                    AnalyseUtil.instance.appClick {
                        put("\$screen_name", "新人礼领取弹窗")
                        // custom_state is added only when the ad has an id, and the same rule
                        // applies to the other two analytics events.
                        adBean.adId?.let { put("custom_state", it) }
                        put("\$element_name", "关闭")
                    }
                }

                override fun onOkBtnClick(dialog: BaseDialogFragment<*>): Boolean {
                    AnalyseUtil.instance.appClick {
                        put("\$screen_name", "新人礼领取弹窗")
                        adBean.adId?.let { put("custom_state", it) }
                        put("\$element_name", "打开")
                    }
                    // 请求登录
                    toLogin(activity)
                    // Login runs through toLogin, and a successful result then leads to the
                    // new-user gift chain through onLoginResult, since newComerType is 0 here.
                    return true
                }
            })
        currentDialog?.show()
        AnalyseUtil.instance.appViewScreen {
            put("\$screen_name", "新人礼领取弹窗")
            adBean.adId?.let { put("custom_state", it) }
        }
    }
}
