package com.jaltetro.huiben.route

import android.content.pm.ActivityInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ActivityTracker

/**
 * Opens web pages in the app's web screen (route /web/common_webview, CommonWebViewActivity, which
 * reads the extras "url", "title" and "orientation").
 */
class RouteNavigator {

    fun openWeb(url: String, title: String, orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        startWebPage(url, title, orientation)
    }

    fun openWebView(url: String, title: String) = startWebPage(url, title, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    fun open(url: String, title: String) = startWebPage(url, title, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    /** [gravityFlag] and [protectState] go along as extras of the same names. */
    fun openWebPage(url: String, title: String, gravityFlag: Int = 0, protectState: Boolean = false) {
        ARouter.getInstance().build(WEB_PAGE)
            .withString("url", url)
            .withString("title", title)
            .withInt("gravityFlag", gravityFlag)
            .withBoolean("protectState", protectState)
            .navigation()
    }

    /** Opens the page and, with [finishCurrent], closes the screen it was opened from. */
    fun navigate(
        url: String,
        title: String,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        finishCurrent: Boolean = false
    ) {
        val current = ActivityTracker.currentActivity()
        startWebPage(url, title, orientation)
        if (finishCurrent) current?.finish()
    }

    private fun startWebPage(url: String, title: String, orientation: Int) {
        ARouter.getInstance().build(WEB_PAGE)
            .withString("url", url)
            .withString("title", title)
            .withInt("orientation", orientation)
            .navigation()
    }

    companion object {
        const val WEB_PAGE = "/web/common_webview"
    }
}
