/*
 * Shared support for the home popup steps. It keeps one cached instance per step class, a lazily
 * created user service, a check for dialogs that should hold back a popup, and runNext, which
 * picks the first step of the sequence. getChain creates an instance reflectively on first request
 * and returns the same object afterwards, so state kept in a step survives between runs.
 */
package com.jaltetro.huiben.home.content.pop

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.read.BookAuthDialog
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AppInfo
import logging.Logger2

object ChainHelper {
    /** Callers reach the helper as ChainHelper.instance as well. */
    val instance: ChainHelper get() = this

    private val chainCache = HashMap<String, PopStep>()

    /**
     * The cache is keyed by class name. newInstance needs a public no-argument constructor. The
     * unchecked cast holds because each key is only ever filled with an instance of its own class.
     */
    fun <T : PopStep> getChain(clazz: Class<T>): T {
        val key = clazz.name
        @Suppress("UNCHECKED_CAST")
        return chainCache.getOrPut(key) { clazz.newInstance() } as T
    }

    val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /** 检查是否有弹窗正在显示 */
    fun hasBlockingDialog(ac: HomeActivity): Boolean {
        val fm = ac.supportFragmentManager
        // A fragment dialog blocks only while visible. BookAuthDialog is checked through its own
        // isDialogShowing.
        if (BookAuthDialog.isDialogShowing(fm)) return true
        if (fm.findFragmentByTag("CommonAdDialog")?.isVisible == true) return true
        if (fm.findFragmentByTag("com.jaltetro.huiben.division.AgeDivisionBackupPop")?.isVisible == true) return true
        return false
    }

    // 统一判断当前状态并决定下一步操作
    fun runNext(ac: HomeActivity) {
        Logger2.e("ShareTaskExpirePendingChain doNext")

        // A logged-out user goes to NewUserChain before the top-activity check. On the liebian_mob
        // channel, a logged-out user continues on to the VIP check instead.
        if (!ac.userService.isLogin() && AppInfo.channel != "liebian_mob") {
            NewUserChain.start(ac)
            return
        }

        if (ActivityUtils.getTopActivity() != ac) {
            Logger2.e("当前页面不是首页")
            return
        }

        // 判断是否有待激活的vip
        ac.userService.fetchUnActiveVip { data ->
            if (data?.existPending == true) {
                UnActivateVIPChain.start(ac)
            } else {
                NewUserChain.start(ac)
            }
        }
    }
}
