/*
 * Adds at most one tagged, non-interactive FrameLayout to a window's decor view and finds it again
 * by that tag. addDisplayViewGroup checks for an existing container first, so repeated calls still
 * leave a single one. findDisplayViewGroup is the lookup that the touch hook uses to reach the
 * container when a press arrives.
 */
package com.jaltetro.lib.widgets.globalclick.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jaltetro.lib.widgets.globalclick.util.GLog

/**
 * 管理 DecorView 中的显示容器
 */
object DisplayViewHelper {

    private const val TAG = "global_click_display_view"

    private fun createDisplayViewGroup(context: Context): FrameLayout {
        val frameLayout = FrameLayout(context)
        frameLayout.tag = TAG
        // The container is disabled, non-clickable and non-focusable, so it takes neither focus
        // nor clicks.
        frameLayout.isEnabled = false
        frameLayout.isClickable = false
        frameLayout.isFocusable = false
        return frameLayout
    }

    fun addDisplayViewGroup(decorView: ViewGroup) {
        GLog.d("addDisplayViewGroup")
        // Any failure while adding is logged and swallowed, so callers never receive the
        // exception.
        try {
            if (findDisplayViewGroup(decorView) == null) {
                val context = decorView.context
                val displayViewGroup = createDisplayViewGroup(context)
                decorView.addView(
                    displayViewGroup
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLog.e("addDisplayViewGroup error : " + e.message)
        }
    }

    fun findDisplayViewGroup(decorView: ViewGroup): FrameLayout? {
        // Returns null when no view in the decor tree carries the tag.
        return decorView.findViewWithTag<View>(TAG) as FrameLayout?
    }

}
