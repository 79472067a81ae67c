package com.jaltetro.huiben.service

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The reading-time limit ("rest" timer): counts down the minutes set by the parents and publishes
 * the time left; implemented by user.read.RestTimerImpl, found through [ReadTimeStateHolder].
 */
interface RestTimer {
    /** Time left in the current reading period, in seconds; 0 when it has run out. */
    val leftTimeFlow: MutableStateFlow<Long>

    fun startTimer()

    /** The limit in minutes; 0 when no limit is set. */
    fun readMinutes(): Int

    fun setMinutes(min: Int)

    fun reset()

    fun isRunning(): Boolean
}
