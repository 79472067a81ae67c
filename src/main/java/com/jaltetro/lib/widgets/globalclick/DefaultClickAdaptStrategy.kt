/*
 * Adapts a window for global click effects: after logging the window's class name, it schedules
 * main-dispatcher work that passes the window's getDView() result first to
 * TouchHookViewHelper.addHookView and then to DisplayViewHelper.addDisplayViewGroup, in that
 * order.
 */
package com.jaltetro.lib.widgets.globalclick

import android.view.Window

import com.jaltetro.lib.widgets.globalclick.internal.ClickAdaptStrategy
import com.jaltetro.lib.widgets.globalclick.util.GLog
import com.jaltetro.lib.widgets.globalclick.view.DisplayViewHelper
import com.jaltetro.lib.widgets.globalclick.view.TouchHookViewHelper
import com.jaltetro.lib.widgets.globalclick.view.getDView

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DefaultClickAdaptStrategy : ClickAdaptStrategy {

    private val mainScope = MainScope()

    override fun applyAdapt(window: Window) {
        "%s used the global configuration."
            .format(Locale.ENGLISH, window.javaClass.name)
            .let { GLog.d(it) }

        // The work is launched rather than run inline, so applyAdapt returns before either layer
        // has been added.
        mainScope.launch(Dispatchers.Main) {
            TouchHookViewHelper.addHookView(window.getDView())   // 注册一个 Hook 层
            DisplayViewHelper.addDisplayViewGroup(window.getDView()) // 显示层
        }
    }
}
