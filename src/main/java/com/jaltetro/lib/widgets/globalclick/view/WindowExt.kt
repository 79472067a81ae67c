package com.jaltetro.lib.widgets.globalclick.view

import android.view.ViewGroup
import android.view.Window

/**
 * 窗口的 DecorView（全局点击的 Hook 层与显示层都加在它上面）
 */
fun Window.getDView(): ViewGroup = decorView as ViewGroup
