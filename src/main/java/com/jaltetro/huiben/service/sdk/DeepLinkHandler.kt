/*
 * Turns app deep-link strings into in-app navigation, asking the user to log in first for some
 * targets. handleDeepLink checks privacy consent, accepts only the two router prefixes, and
 * dispatches on the URI path: known paths go to AppRouteService or the user service, and any other
 * path becomes an ARouter postcard built from the query parameters. requireLogin calls back at
 * once if the user is logged in. Otherwise it collects the login-state flow in a fresh MainScope,
 * starts an auto login, and falls back once to a manual login. The scope and autoLoginPending live
 * on this singleton, so each new login request cancels the listener of the one before it.
 */
package com.jaltetro.huiben.service.sdk

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.ActHostSwitch
import com.jaltetro.huiben.net.BsHostSwitch
import com.jaltetro.huiben.net.MallHostSwitch
import com.jaltetro.huiben.net.PcHostSwitch
import com.jaltetro.huiben.net.SzHostSwitch
import com.jaltetro.huiben.route.AppRouteService
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.ClickTracker
import com.jaltetro.huiben.util.UCWebUtil
import com.jaltetro.lib.environment.EnvironmentManager
import logging.Logger2 as Logger
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object DeepLinkHandler {
    /**
     * Replaced on every login attempt; cancelling it ends that attempt's login-state collection.
     */
    private var scope: CoroutineScope = MainScope()
    @get:JvmName("userServiceLazy")
    private val userService: IUserService by lazy {
        ServiceLocator.instance[ServiceRoute::class.java].userService
    }

    // Whether a failed auto login should still fall back to a manual login
    private var autoLoginPending = true

    /**
     * Cancelling the old scope stops an earlier requireLogin listener so its callback cannot fire
     * for a stale request; a new MainScope is needed because a cancelled scope cannot launch
     * again.
     */
    private fun resetScope() {
        if (scope.isActive) {
            scope.cancel()
        }
        scope = MainScope()
    }

    private fun getUserService() = userService

    /**
     * The callback is only ever called with true; if login is closed or fails it is never called,
     * so callers' false branches are not reached from here.
     */
    private fun requireLogin(callback: (loginSuccess: Boolean) -> Unit) {
        Logger.debug("启动登录")
        if (getUserService().isLoggedIn()) {
            callback(true)
        } else {
            resetScope()
            scope.launch {
                getUserService()
                    .getLoginState()
                    .collect {
                        Logger.debug("state = ${it.state}, scopeHash = ${scope.hashCode()}")
                        when {
                            it.state == UserState.EVENT_LOGIN_CLOSE
                                    || it.state == UserState.EVENT_LOGINOUT_FAILURE -> {
                                // Cancelling ends the collection without calling the callback, so
                                // the pending navigation is dropped.
                                scope.cancel()
                                Logger.debug("登录取消或登录失败")
                            }
                            // Logged-out states are ignored and the listener keeps waiting for a
                            // later state.
                            it.state == UserState.EVENT_LOGIN_NOT_LOGIN
                                    || it.state == UserState.EVENT_LOGINOUT_SUCCESS -> {
                                Logger.debug("退出状态")
                            }
                            it.state == UserState.EVENT_LOGIN_SUCCESS -> {
                                Logger.debug("登录成功，进行deeplink跳转")
                                callback(true)
                                // Cancelled right after the callback so one login success triggers
                                // only one navigation.
                                scope.cancel()
                            }
                            // Only the first auto-login failure of an attempt opens manual login;
                            // the flag is then cleared so a repeated failure event does nothing.
                            autoLoginPending && it.state == UserState.EVENT_AUTO_LOGIN_FAILURE -> {
                                Logger.info("自动登陆失败，进行手动登陆")
                                getUserService().login(false, "H5入口")
                                autoLoginPending = false
                            }
                        }
                    }
            }
            Logger.info("尝试自动登录")
            // Reset for each attempt so every new requireLogin gets its own single manual-login
            // fallback.
            autoLoginPending = true
            getUserService().login(true)
        }
    }

    fun handleDeepLink(deeplink: String) {
        // Without privacy consent the link is dropped and the home screen is opened instead.
        if (!UserStorage.isUserAgreePrivacy) {
            Logger.error("还没同意隐私协议")
            ServiceLocator.instance[AppRouteService::class.java].openHome()
            return
        }
        Logger.debug("处理ARouterDeepLink，deeplink = 【$deeplink】")
        if (deeplink.startsWith("anibook-router://com.jaltetro.huiben", true)
            || deeplink.startsWith("ralneza-router://com.jaltetro.huiben", true)
        ) {
            val uri = Uri.parse(deeplink)
            val path = uri.path
            // Passed through URLDecoder with UTF-8 when present; only the book-group route uses
            // it, with "" when absent.
            var sourceUrl = uri.getQueryParameter("sourceUrl")
            if (!sourceUrl.isNullOrBlank()) {
                sourceUrl = URLDecoder.decode(sourceUrl, "utf-8")
            }
            if (path.isNullOrEmpty()) {
                Logger.debug("path is null")
                ServiceLocator.instance[AppRouteService::class.java].openHome()
                return
            }

            // Local helper shared by the shop SKU route: it opens the SKU only after a successful
            // login.
            fun goToShopSku(skuId: Int) {
                requireLogin { loginSuccess ->
                    if (loginSuccess) {
                        getUserService().openShopSku(skuId)
                    }
                }
            }

            when (path) {
                "/web/common_webview" -> {
                    val title = uri.getQueryParameter("title")
                    var url = uri.getQueryParameter("url")
                    val needLogin = uri.getQueryParameter("needLogin")
                    if (url.isNullOrBlank()) {
                        Logger.error("url 不能为空")
                        return@handleDeepLink
                    }
                    // needLogin must be present, but only the exact string "true" requires login;
                    // "TRUE" or "1" opens the page directly.
                    if (needLogin == null) {
                        Logger.error("needLogin 字段为空")
                        return@handleDeepLink
                    }
                    url = URLDecoder.decode(url, "utf-8")
                    if (needLogin == "true") {
                        requireLogin { loginSuccess ->
                            Logger.debug("h5 跳转，登录状态：$loginSuccess")
                            if (loginSuccess) {
                                ServiceLocator.instance[AppRouteService::class.java].openWebView(
                                    title.orEmpty(), UCWebUtil.buildUrl(url, null)
                                )
                            }

                        }
                    } else {
                        ServiceLocator.instance[AppRouteService::class.java].openWebView(
                            title.orEmpty(), UCWebUtil.buildUrl(url, null)
                        )
                    }
                }
                "/home/bookGroup" -> {
                    val groupId = uri.getQueryParameter("groupId")
                    if (groupId.isNullOrBlank()) {
                        Logger.error("groupId 不能为空")
                        return@handleDeepLink
                    }
                    // The raw deeplink is passed along with the group id.
                    ServiceLocator.instance[AppRouteService::class.java].openBookGroup(groupId, deeplink, true, sourceUrl ?: "")
                }
                "/shop/shopSku" -> {
                    val skuId = uri.getQueryParameter("skuId")
                    if (skuId.isNullOrBlank()) {
                        Logger.error("skuId 不能为空")
                        return@handleDeepLink
                    }
                    // A non-numeric skuId such as "12a" makes toIntOrNull return null and ends
                    // handling silently.
                    goToShopSku(skuId.toIntOrNull() ?: return@handleDeepLink)
                }

                "/shop/home" -> {
                    // This route opens no screen here; after login it only records a "shop" click.
                    requireLogin { loginSuccess ->

                        if(loginSuccess) {
                            ClickTracker.track("shop")
                        }
                    }
                }

                else -> {
                    // Unknown paths are used directly as ARouter routes, with each query parameter
                    // copied into the postcard as an extra.
                    val postcard: Postcard = ARouter.getInstance().build(path)
                    for (key in uri.queryParameterNames) {
                        val value = uri.getQueryParameter(key)
                        Logger.debug("key = $key, value = $value")
                        if (value == null) {
                            Logger.error("deeplink异常，key = $key, value = $value")
                            continue
                        }
                        // Compared ignoring case, so "TRUE" becomes the boolean true.
                        if (value.equals("false", true) || value.equals("true", true)) {
                            postcard.withBoolean(key, value.toBoolean())
                            continue
                        }
                        // A value goes in as a double only if the whole string matches the regex
                        // and also parses as a number; otherwise it falls through to a string
                        // extra.
                        if (Regex("[^\\x00-\\xff]").matches(value) && value.toDoubleOrNull() != null) {
                            postcard.withDouble(key, value.toDouble())
                            continue
                        }
                        postcard.withString(key, value)
                    }
                    // The auto login is only started here; navigation below goes ahead at once
                    // without waiting for its result.
                    if (!getUserService().isLoggedIn()) {
                        ServiceLocator.instance[ServiceRoute::class.java].userService.login(true)
                    }
                    postcard.navigation()
                }
            }
        } else {
            Logger.warn("不识别的deeplink， 【$deeplink】")
        }
    }

    /**
     * Whether [host] is one of the app's own servers in the current environment (the hosts of the
     * Bs/Act/Mall/Pc/Sz switches), so that a link to it is not an external link.
     */
    fun isInternalHost(host: String): Boolean =
        listOf(BsHostSwitch, ActHostSwitch, MallHostSwitch, PcHostSwitch, SzHostSwitch)
            .any { Uri.parse(EnvironmentManager.get(it)).host.equals(host, ignoreCase = true) }
}
