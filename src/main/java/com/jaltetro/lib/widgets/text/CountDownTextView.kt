/*
 * Counts down to an end time as HH:MM:SS. One ticker in the companion, shared by every instance,
 * emits into timerFlow each second. Each view collects it in its own main-thread scope, taking
 * 1000 ms off per tick. Hiding, showing, attaching or detaching the view cancels or restarts its
 * scope from the saved end time and callback.
 */
package com.jaltetro.lib.widgets.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import logging.Logger2

/**
 * 倒计时View
 */
class CountDownTextView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    AppCompatTextView(context, attr) {

    /**
     * Replaced by resetScope, because a cancelled scope cannot launch again.
     */
    private var viewScope = MainScope()
    /**
     * In seconds; -1 means unset, so restarts from visibility or attach are skipped.
     */
    private var endTime: Long = -1
    private var savedFinishCallback: (() -> Unit)? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView != this) {
            return
        }
        if (endTime <= 0) {
            Logger2.warn("endTime小于0")
            return
        }
        if (visibility == View.VISIBLE) {
            // 启动定时器，更新时间
            startTimer(endTime, savedFinishCallback)
        } else {
            // 取消定时器
            viewScope.cancel()
        }
    }

    fun startTimer(endTime: Long, finishCallback: (() -> Unit)? = null) {
        if (endTime <= 0) {
            Logger2.info("不启动定时器，endTime = $endTime")
            return
        }
        // Converts seconds to milliseconds before comparing with the clock.
        val end = endTime * 1000
        // A past end time only shows zeros; endTime and the callback are not saved.
        if (end < System.currentTimeMillis()) {
            Logger2.error("结束时间不能比当前时间小")
            text = "00:00:00"
            return
        }
        this.endTime = endTime
        this.savedFinishCallback = finishCallback
        var diffTime = Math.abs(end - System.currentTimeMillis())
        // Cancels any earlier collector so each view runs at most one countdown.
        resetScope()
        startCore()
        viewScope.launch {
            timerFlow.collectLatest {
                // The ticker's first emit comes about a second after it starts, so text stays
                // unchanged until then. For example, 5000 ms left shows 00:00:04 on that first
                // tick.
                diffTime -= 1000
                if (diffTime <= 0) {
                    Logger2.info("diffTime 小于0，diffTime = $diffTime")
                    // Setting GONE goes through onVisibilityChanged, which cancels this view's
                    // scope; the callback still runs afterwards.
                    visibility = GONE
                    finishCallback?.invoke()
                } else {
                    text = convertTime(timeSb, diffTime)
                }
            }
        }
    }

    private fun resetScope() {
        viewScope.cancel()
        viewScope = MainScope()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endTime > 0 && visibility == View.VISIBLE) {
            startTimer(endTime, savedFinishCallback)
        }
    }

    override fun onDetachedFromWindow() {
        viewScope.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 倒计时定时器
     */
    companion object {

        private var timerScope = MainScope()
        private var timerIsRunning = false
        internal val timerFlow: MutableSharedFlow<Long> = MutableSharedFlow(0)

        private fun startCore() {
            // Keeps a single ticker however many views call startTimer.
            if (timerIsRunning) {
                Logger2.info("定时器已经在启动")
                return
            }
            timerIsRunning = true
            // After stopTimer the old scope is cancelled, so a new one is made.
            if (!timerScope.isActive) {
                timerScope = MainScope()
            }
            timerScope.launch(Dispatchers.IO) {
                delay(1000)
                while (true) {
                    timerFlow.emit(System.currentTimeMillis())
                    delay(1000)
                }
            }
        }

        /**
         * Stops ticks for all views until some view calls startTimer again.
         */
        fun stopTimer() {
            timerScope.cancel()
            timerIsRunning = false
        }


        /**
         * Emits each unit as two or more digits. For example, 3,725,000 ms gives 01 with 125,000
         * left, then 02 with 5,000 left, then 05, so "01:02:05".
         */
        private fun convertTime(timeSb: StringBuilder, time: Long): String {
            timeSb.clear()
            var t = time
            for (i in 0..2) {
                if (t >= unitLen[i]) {
                    val n = t / unitLen[i]
                    t -= unitLen[i] * n
                    timeSb.append(
                        if (n >= 10) {
                            n.toString()
                        } else {
                            "0$n"
                        }
                    )
                    if (i <= 1) {
                        timeSb.append(":")
                    }
                } else {
                    timeSb.append(if (i < 2) "00:" else "00")
                }
            }
            return timeSb.toString()
        }

        /**
         * Hour, minute and second lengths in milliseconds.
         */
        private val unitLen = intArrayOf(60 * 60_000, 60_000, 1000, 1)

    }

    /**
     * Per-view buffer that convertTime clears and refills.
     */
    private val timeSb = StringBuilder()
}
