/*
 * Places a tagged, empty View on top of a decor view to observe touches. On each press-down it
 * forwards the raw screen coordinates and the display container from DisplayViewHelper to the
 * configured touch strategy. The display container must already be added; otherwise the press is
 * only logged and ignored. Because the listener returns false, the event is not consumed here.
 */
package com.jaltetro.lib.widgets.globalclick.view

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.jaltetro.lib.widgets.globalclick.GlobalClickConfig
import com.jaltetro.lib.widgets.globalclick.util.GLog

/**
 * 用户监听事件
 */
object TouchHookViewHelper {

    private const val TAG = "global_click_hook_view"

    private fun createHookView(decorView: ViewGroup): View {
        val view = View(decorView.context)
        view.tag = TAG
        view.setOnTouchListener { v: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // rawX and rawY are screen coordinates, not positions relative to the hook view.
                val x = motionEvent.rawX
                val y = motionEvent.rawY
                GLog.d("HookView >>>  x = $x , y = $y")
                val displayViewGroup = DisplayViewHelper.findDisplayViewGroup(decorView)
                if (displayViewGroup == null) {
                    GLog.e("HookView >>>  displayViewGroup is null")
                    return@setOnTouchListener false
                }
                // If no strategy is configured, the press is ignored.
                GlobalClickConfig.getInstance().touchStrategy?.onActionDown(displayViewGroup, PointF(x, y))
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Reports the click for accessibility; the event still stays unconsumed.
                v.performClick()
            }
            // Returning false leaves the event unconsumed, so dispatch continues to views beneath.
            false
        }
        return view
    }

    private fun findHookView(decorView: ViewGroup): View? {
        return decorView.findViewWithTag(TAG)
    }

    fun addHookView(decorView: ViewGroup) {
        GLog.d("TouchHookView addHookView")
        try {
            // This check prevents a second hook from being added on repeated calls.
            if (findHookView(decorView) == null) {
                val hookView = createHookView(decorView)
                decorView.addView(hookView)
                // Moving the hook to the end of the child order puts it in front, so it is tried
                // first for touches.
                hookView.bringToFront()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLog.e("TouchHookView addHookView error : $e")
        }
    }

}
