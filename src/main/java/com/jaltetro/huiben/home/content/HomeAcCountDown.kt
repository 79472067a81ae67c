/*
 * Counts down the time left in a window of totalMillis that began at initTime. It ticks every
 * interval milliseconds on a main-thread coroutine, passes an "HH:MM:SS.t" string to onTick, and
 * calls onFinish once the time reaches zero. start() registers a lifecycle observer: pause cancels
 * the running job, resume calls start() again, and destroy cancels the whole scope. Each start
 * recomputes the remaining time from the wall clock, so time spent paused still counts down.
 */
package com.jaltetro.huiben.home.content

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import logging.Logger2 as Logger

class HomeAcCountDown(
    private val lifecycleOwner: LifecycleOwner,
    private val initTime: Long,// 开始时间
    private val totalMillis: Long = 24 * 60 * 60 * 1000L,// 总时长
    private val interval : Long = 100,// 间隔时长
    private val onTick: (String) -> Unit,
    private val onFinish: () -> Unit,
) {
    private var job : Job? = null
    private var scope = MainScope()
    /**
     * Set only when a pause actually stopped a live job, so a resume with no timer running before
     * it starts nothing.
     */
    private var pausedWhileRunning = false
    /**
     * Reused buffer whose separators at indices 2, 5 and 8 are set in start(); fillTime writes the
     * digits around them.
     */
    private val timeChars = CharArray("00:00:00.0".length)
    private val timeBuilder = StringBuilder(timeChars.size)

    // 自动 CoroutineScope 管理
    private fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        // 如果已经添加了观察者，先移除
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        // 添加新的观察者
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            cancel()
        }

        override fun onPause(owner: LifecycleOwner) {
            pauseTimer()
        }

        override fun onResume(owner: LifecycleOwner) {
            resumeTimer()
        }
    }

    fun start(){
        val state = lifecycleOwner.lifecycle.currentState
        if (state == Lifecycle.State.DESTROYED){
            Logger.i("Lifecycle is in destroyed")
            return
        }
        // Removing first keeps a single registration across repeated starts. Adding while the
        // owner is resumed replays onResume, which returns early because pausedWhileRunning is
        // false.
        observeLifecycle(lifecycleOwner)
        // Stops any earlier countdown; because this cancels the scope, a new MainScope has to be
        // created before launching.
        cancel()
        if (!scope.isActive) scope = MainScope()

        // Remaining time measured from the wall clock; if it is already zero or less, the first
        // tick calls onFinish without any onTick.
        var downTime = totalMillis - (System.currentTimeMillis() - initTime)
        timeChars[2] = ':'
        timeChars[5] = ':'
        timeChars[8] = '.'

        // 每 interval 毫秒触发一次计时
        job = scope.launch {
            val ticker = ticker(
                delayMillis = interval,
                initialDelayMillis = 0,
                mode = TickerMode.FIXED_PERIOD, // 使用FIXED_PERIOD模式，避免累积延迟
            )
            try {
            for (tick in ticker) {
                if (downTime > 0) {
                    val hours = TimeUnit.MILLISECONDS.toHours(downTime)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(downTime) % 60
                    val seconds =
                        TimeUnit.MILLISECONDS.toSeconds(downTime) % 60
                    // Example: 3,723,456 ms gives hours 1, minutes 2, seconds 3 and tenth 4, shown
                    // as "01:02:03.4".
                    val tenth = (downTime % 1000) / 100
                    fillTime(hours, minutes, seconds, tenth)
                    timeBuilder.clear().append(timeChars)
                    onTick(timeBuilder.toString())
                    // Between restarts the remaining time drops by interval on each tick rather
                    // than by measured time; once it reaches 0, the next tick takes the finish
                    // branch.
                    downTime =(downTime - interval).coerceAtLeast(0)
                } else {
                    ticker.cancel()
                    onFinish()
                    break
                }
            }
            } finally {
                ticker.cancel()
            }
        }
    }


    fun cancel(){
        scope.cancel()
    }

    private fun pauseTimer() {
        val alive = job?.isActive == true
        if (alive) {
            cancelJob()
            pausedWhileRunning = true
        }
    }

    private fun resumeTimer() {
        if (!pausedWhileRunning) return
        pausedWhileRunning = false
        start()
    }

    private fun cancelJob() {
        job?.cancel()
    }

    private fun fillTime(hours: Long, minutes: Long, seconds: Long, tenthSec: Long) {
        timeChars[0] = (hours / 10).toDigitChar('0')
        timeChars[1] = (hours % 10).toDigitChar('0')
        timeChars[3] = (minutes / 10).toDigitChar('0')
        timeChars[4] = (minutes % 10).toDigitChar('0')
        timeChars[6] = (seconds / 10).toDigitChar('0')
        timeChars[7] = (seconds % 10).toDigitChar('0')
        timeChars[9] = tenthSec.toDigitChar('0')
    }

    private fun Long.toDigitChar(zero: Char): Char {
        // Adds the digit to the code of zero, so 7 gives '7'; only 0 to 9 map to digit characters.
        return (this + zero.code).toInt().toChar()
    }


}
