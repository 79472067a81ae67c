/*
 * Both methods give the same answer, since isAlive only forwards; @JvmStatic lets Java call them
 * without INSTANCE.
 */
package com.jaltetro.huiben.player.util

import android.app.Activity

/**
 * 页面是否还可用（未结束、未销毁）。
 */
object ActivityStateUtil {
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = isActivityAlive(activity)
}
