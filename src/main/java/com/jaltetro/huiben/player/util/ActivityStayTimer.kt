/*
 * Measures how long the app stays in the foreground between startTiming and stopTiming, using
 * app-level foreground and background events from the utilcode library. startTiming resets the
 * total and registers the listener. Each background event adds the open span to totalTime, and
 * stopTiming adds the final span, unregisters the listener and returns the sum in milliseconds.
 */
package com.jaltetro.huiben.player.util

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

object ActivityStayTimer {

    private var startTime = System.currentTimeMillis()
    private var pauseTime: Long = 0L
    private var totalTime: Long = 0L

    private val lifecycleCallback = object : Utils.OnAppStatusChangedListener {
        // restart the running span
        override fun onForeground(activity: Activity?) {
            startTime = System.currentTimeMillis()
        }

        // close the running span and add it to the total
        override fun onBackground(activity: Activity?) {
            pauseTime = System.currentTimeMillis()
            totalTime += pauseTime - startTime
        }
    }

    fun stopTiming(): Long {
        AppUtils.unregisterAppStatusChangedListener(lifecycleCallback)
        val stopTime = System.currentTimeMillis()
        totalTime += (stopTime - startTime)
        return totalTime
    }

    fun getCurrentTotal(): Long {
        val currentTime = System.currentTimeMillis()
        return totalTime + (currentTime - startTime)
    }

    fun startTiming(activity: Activity) {
        // Utils is initialised with the application before the listener is registered below.
        Utils.init(activity.application)
        // Resetting the total makes every startTiming begin a new measurement.
        totalTime = 0L
        startTime = System.currentTimeMillis()
        AppUtils.registerAppStatusChangedListener(lifecycleCallback)
    }
}
