package com.jaltetro.huiben.player.util

import android.app.Activity

/**
 * Set-up of the player page: the app utilities are bound to its application and the read time
 * starts counting (read on completion and exit, CocosHelper).
 */
object ActivityUtils {
    fun init(activity: Activity) {
        ActivityStayTimer.startTiming(activity)
    }
}
