/*
 * Gives implementers two hooks, each receiving the Window being adapted.
 */
package com.jaltetro.lib.widgets.globalclick.internal

import android.view.Window

/**
 * 窗口适配前后的监听器
 */
interface OnAdaptListener {

    fun onAdaptBefore(window: Window)

    fun onAdaptAfter(window: Window)

}
