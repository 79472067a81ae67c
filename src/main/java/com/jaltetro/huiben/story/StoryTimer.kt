/*
 * Runs a single process-wide countdown that stops story audio at zero and reports its progress
 * over EventBus. startTimer replaces any running countdown by cancelling the shared scope and
 * creating a new one, then ticks once a second, updating remainingSeconds and posting a TimerEvent
 * on each tick. At the end it posts a final event, calls stopAudio on the controller and sets
 * totalMinutes back to -1. cancelTimer posts a final event carrying -1, cancels the scope and
 * resets both fields.
 */
package com.jaltetro.huiben.story

import android.content.Context
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.StoryControllerService
import event.TimerEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

object StoryTimer {

    private val tag = javaClass.simpleName

    // 剩余时间（s）
    var remainingSeconds = 0L
        private set

    // 总时间（m）
    var totalMinutes = -1L
        private set

    /**
     * A cancelled MainScope cannot launch again, so startTimer must create a fresh one before
     * launching.
     */
    private var scope = MainScope()

    /**
     * Looked up once on first use and then cached, including a null result.
     */
    private val storyControllerService: StoryControllerService? by lazy {
        StoryControllerProvider.get()
    }

    private val logTag = javaClass.simpleName

    fun cancelTimer(context: Context) {
        Logger.e("取消定时器")
        EventBus.getDefault().post(TimerEvent(-1L,true))
        scope.cancel()
        totalMinutes = -1L
        remainingSeconds = 0
    }

    fun startTimer(context: Context, minutes: Long) {
        Logger.e("启动定时器，minutes = $minutes")
        scope.cancel()
        scope = MainScope()

        val totalTime = minutes

        // 将分钟转换为秒进行计时
        val totalSeconds = totalTime * 60
        var timeSeconds = totalSeconds

        Logger.e("doWork, totalTime = $totalTime")

        scope.launch {
            // 执行计时任务，这里使用循环进行一秒钟一次的计时更新
            withContext(Dispatchers.IO) {
                // For example, minutes = 15 gives 900 iterations, so the events carry 899 down to
                // 0. Zero or negative minutes skip the loop and finish at once.
                for (i in 0 until totalSeconds) {
                    delay(1000) // 等待一秒钟

                    timeSeconds--
                    remainingSeconds = timeSeconds

                    EventBus.getDefault().post(TimerEvent(timeSeconds,false))
                }
            }
            // 定时任务完成后停止音频播放
            remainingSeconds = 0
            Logger.e("定时任务完成")
            EventBus.getDefault().post(TimerEvent(timeSeconds,true))
            storyControllerService?.stopAudio()

            // 重置定时器变量
            totalMinutes = -1
        }
        // Set synchronously, so the dialog sees the new value as soon as startTimer returns; the
        // coroutine resets it only after the countdown ends.
        totalMinutes = minutes

    }

}
