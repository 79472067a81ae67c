package com.jaltetro.huiben.player.util

import android.app.Activity
import com.blankj.utilcode.util.e_2
import com.blankj.utilcode.util.n0_2

object ActivityStayTimer {

    private var startTime = System.currentTimeMillis()
    private var pauseTime: Long = 0L
    private var totalTime: Long = 0L

    private val lifecycleCallback = object : n0_2.c_2 {
        // restart the running span
        override fun a(activity: Activity?) {
            startTime = System.currentTimeMillis()
        }

        // close the running span and add it to the total
        override fun b(activity: Activity?) {
            pauseTime = System.currentTimeMillis()
            totalTime += pauseTime - startTime
        }
    }

    fun stopTiming(): Long {
        e_2.w(lifecycleCallback)
        val stopTime = System.currentTimeMillis()
        // Closes the span opened at the last restart. The result is in milliseconds.
        totalTime += (stopTime - startTime)
        return totalTime
    }

    fun getCurrentTotal(): Long {
        val currentTime = System.currentTimeMillis()
        // Adds the running span without storing it, so repeated calls never grow totalTime.
        return totalTime + (currentTime - startTime)
    }

    fun startTiming(activity: Activity) {
        n0_2.b(activity.application)
        // Each startTiming starts a fresh measurement and discards any earlier total.
        totalTime = 0L
        startTime = System.currentTimeMillis()
        e_2.t(lifecycleCallback)
    }
}
