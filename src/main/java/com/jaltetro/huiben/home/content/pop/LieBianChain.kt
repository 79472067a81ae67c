/*
 * Chooses which home popup flow follows on resume. Logged-in users first get a share-activity
 * check; if none exists, an unactivated-VIP check may show UnActivateVIPChain, and otherwise a
 * NewUserChain is added and shown. Logged-out users go straight to the new-user flow. showSharePop
 * first opens a one-time web page for logged-out users on one channel, then falls back to the same
 * share check.
 */
package com.jaltetro.huiben.home.content.pop

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.util.AppInfo
import logging.Logger2 as AppLogger

class LieBianChain : HomeChain {

    /**
     * Limits the channel web page to one opening per instance of this chain.
     */
    private var hasShownShare = false

    override fun onResume(ac: HomeActivity) {
        super.onResume(ac)
        if (ac.getUserModule().isLogin()) {
            AppLogger.i("登录成功，检查裂变活动数据")
            val homeModule = ac.getHomeModule()
            // The callback gets true when a share activity exists; in that case this chain only
            // logs and shows nothing more.
            homeModule.checkShareActivity(ac) {
                if (!it) {
                    doNext(ac)
                } else {
                    // 如果有分享活动，自动跳转分享活动
                    AppLogger.i("有分享活动，自动跳转分享活动")
                }
            }
        } else {
            showNewUserFlow(ac)
        }
    }

    private fun showNewUserFlow(activity: HomeActivity) {
        val chain = NewUserChain()
        // The new chain is registered with the activity before its popup is shown.
        activity.addChain(chain)
        chain.showPop(activity)
    }

    fun doNext(ac: HomeActivity) {
        // The VIP popup appears only when the result is true and the home module reports it not
        // yet shown. For example, a result of true with the popup already shown falls through to
        // the new-user flow.
        ac.getUserModule().checkUnActivatedVip {
            var res = it
            if (res && !ac.getHomeModule().isUnActivateVipShown()) {
                if (res) {
                    UnActivateVIPChain().run {
                        ac.addChain(this)
                        this.showPop(ac)
                    }
                }
                return@checkUnActivatedVip
            }
            showNewUserFlow(ac)
        }
    }

    fun showSharePop(ac: HomeActivity) {
        val homeModule = ac.getHomeModule()
        if (!ac.getUserModule().isLogin()) {
            // Exact channel match; the flag is set before the page opens, so a later call skips
            // this branch.
            if (AppInfo.channel() == "liebian_mob" && !hasShownShare) {
                hasShownShare = true
                // Debug builds open a different host than release builds.
                val baseShareUrl = if (AppUtils.isAppDebug()) "https://share.fat.service.example/innovation-h5/huiben/fission/receive/getEquity?recordId=-1&authDay=-1" else "https://share.service.example/innovation-h5/huiben/fission/receive/getEquity?recordId=-1&authDay=-1"
                ServiceLocator.instance
                    .getService<RouteNavigator>(RouteNavigator::class.java)
                    .openWebPage(baseShareUrl, "分享活动", 1)
                return
            }
        }

        // Reached by logged-in users, or by logged-out users on another channel or after the page
        // has already opened once.
        homeModule.checkShareActivity(ac) {
            if (!it) {
                doNext(ac)
            } else {
                // 如果有分享活动，自动跳转分享活动
                AppLogger.i("有分享活动，自动跳转分享活动")
            }
        }
    }

}
