/*
 * Drives the screen-projection entry in a settings action panel, showing a red dot until its guide
 * counts as seen. The guide counts as seen when a local key-value flag is set or the logged-in
 * user's screen guide is done. attach wires a debounced click and sets the initial dot. A click
 * records analytics, marks the guide seen locally and, if needed, on the server, then hides the
 * dot, dismisses the host panel and opens a web page through the router.
 */
package com.jaltetro.huiben.service.book.action

import api.NewBookApi
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.book.widget.SettingIconLabelView
import com.jaltetro.huiben.service.bean.UpdateUserGuideDataBody
import com.jaltetro.huiben.service.jservice.RouterHolder
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.UserGuideUtil
import com.jaltetro.huiben.util.ViewClickUtil
import logging.Logger2 as Logger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TVProjectionWidgetAction(
    private val targetView: SettingIconLabelView,
) : WidgetAction {
    /**
     * Set by attach; while it is null, onActionClick skips dismissing the panel.
     */
    private var widgetHost: SettingActionHost? = null

    /**
     * Resolved through ServiceLocator on first use, not at construction.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).getUserService()
    }

    override fun attach(widgetHost: SettingActionHost) {
        this.widgetHost = widgetHost
        ViewClickUtil.setOnDebounceClick(targetView) {
            onActionClick()
        }
        // The dot reflects shouldShow only at attach time; afterwards only a click clears it.
        targetView.setRedDotVisible(shouldShow())
    }

    /**
     * Returns true only when neither source marks the guide seen. For example, flag unset and
     * logged out gives true; flag unset but the current user's screen guide done gives false.
     */
    override fun shouldShow(): Boolean {
        val isAlreadyShowGuide = KvCache.storage.getBoolean("IS_ALREADY_SHOW_CONTROL_GUIDE_TV_PROJECTION", false)

        // Stays false when logged out or when currentUser is null, so the local flag alone decides
        // then.
        var isUserVIP = false
        if (getUserService().isLogin()) {
            getUserService().currentUser()?.let { userInfo ->
                isUserVIP = UserGuideUtil.isScreenGuideDone(userInfo)
            }
        }
        return if (isAlreadyShowGuide || isUserVIP) {
            Logger.e("has show tv projection guide")
            false
        } else {
            true
        }
    }

    private fun getUserService(): IUserService {
        return userService
    }

    private fun onActionClick() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页功能区")
            put("\$element_name", "投屏")
        }
        markGuideShown()
        targetView.setRedDotVisible(false)
        widgetHost?.dismissActionPanel()
        RouterHolder.getRouter()?.goWebContainer("https://h5.example/innovation-h5/blockPage/?key=xdilxwm8")
    }

    private fun markGuideShown() {
        val storage = KvCache.storage
        // Written only when unset, so repeated clicks do not write it again.
        if (!storage.getBoolean("IS_ALREADY_SHOW_CONTROL_GUIDE_TV_PROJECTION", false)) {
            storage.putBoolean("IS_ALREADY_SHOW_CONTROL_GUIDE_TV_PROJECTION", true)
        }
        if (getUserService().isLogin()) {
            getUserService().currentUser()?.let { userInfo ->
                if (!UserGuideUtil.isScreenGuideDone(userInfo)) {
                    postTVProjectionGuideData()
                }
            }
        }
    }

    // Reports the "SCREEN" guide as seen and updates the cached user on success.
    private fun postTVProjectionGuideData() {
        // Runs on the IO dispatcher in NetManager's scope, and failures go to
        // GuideExceptionHandler.
        NetManager.getNetScope().launch(Dispatchers.IO + GuideExceptionHandler()) {
            NetManager.getRetrofit().create(NewBookApi::class.java)
                .updateUserGuideData(UpdateUserGuideDataBody("SCREEN")).apply {
                    // On failure the cached user is left unchanged, so a later click reports again
                    // even though the local flag is already set.
                    if (isSuccess) {
                        getUserService().currentUser()?.let { userInfo ->
                            UserGuideUtil.markScreenGuideDone(userInfo)
                        }
                    }
                }
        }
    }

    // Logs request failures on the network scope instead of crashing.
    private class GuideExceptionHandler(
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The stack trace is logged from a new coroutine in the network scope rather than
            // inline.
            NetManager.getNetScope().launch {
                Logger.printStackTrace(exception)
            }
        }
    }
}
