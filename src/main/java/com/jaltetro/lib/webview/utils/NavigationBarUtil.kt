/*
 * Sets flags on the window's decor view that hide the navigation bar until the user swipes from
 * the edge.
 */
package com.jaltetro.lib.webview.utils

import android.view.View
import android.view.Window

/**
 * 全屏页面隐藏底部导航栏（沉浸式，滑动边缘时临时显示）。
 */
object NavigationBarUtil {
    @JvmStatic
    fun hideNavigationBar(window: Window) {
        // Assigning replaces any earlier flags on the decor view rather than adding to them.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}
