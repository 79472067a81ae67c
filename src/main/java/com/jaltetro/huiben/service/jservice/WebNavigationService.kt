/*
 * Contract for opening web views, subscription and payment pages, and other apps by scheme.
 */
package com.jaltetro.huiben.service.jservice

import android.content.pm.ActivityInfo

interface WebNavigationService {

    fun isWebNavigationEnabled(): Boolean

    fun finishWebNavigation()

    /**
     * Orientation defaults to SCREEN_ORIENTATION_SENSOR_PORTRAIT, portrait either way up by
     * sensor; builderFactory defaults to null.
     */
    fun startWebViewActivity(
        url: String,
        title: String = "",
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        hideTitleBar: Boolean = false,
        needCheckReturn: Boolean = true,
        builderFactory: WebContainerBuilderFactory? = null
    )

    /**
     * Unlike startWebViewActivity, takes no needCheckReturn or builderFactory, and title,
     * productFlag and signType have no defaults.
     */
    fun startSubscribeWebView(
        url: String,
        title: String,
        reffer: String = "商店入口",
        productFlag: String,
        signType: String,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        hideTitleBar: Boolean = false
    )

    fun openAppByScheme(appName: String, schemeUri: String)

    fun startPayOrderActivity(
        url: String,
        title: String = "",
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        hideTitleBar: Boolean = false,
        needCheckReturn: Boolean = true
    )
}
