/*
 * Forwards each dispatched MotionEvent to every registered listener, in the order the listeners
 * were added.
 */
package com.jaltetro.huiben.home.content

import android.view.MotionEvent

/**
 * 触摸事件分发器<par/>
 * 将触摸事件透传给下层处理
 * @param ac HomeActivity对象
 */
class TouchEventDispatcher(private val ac: HomeActivity) {

    private val listeners = mutableListOf<(MotionEvent) -> Unit>()

    fun addListener(listener: (MotionEvent) -> Unit) {
        // Duplicates are found by equals, which for most lambdas means the same instance, so
        // removal needs that instance too.
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: (MotionEvent) -> Unit) {
        listeners.remove(listener)
    }

    fun dispatch(ev: MotionEvent) {
        listeners.forEach { it(ev) }
    }

}
