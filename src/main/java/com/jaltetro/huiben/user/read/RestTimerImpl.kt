/*
 * Counts down reading time in seconds. startTimer does nothing when minutes is 0, or when the rest
 * page is flagged running and began under five minutes ago; otherwise it resumes a stored
 * remaining time or starts from the configured minutes. A coroutine then emits the remaining
 * seconds to leftTimeFlow once per second, stores them every 30 ticks and writes 0 once the loop
 * completes. setMinutes and reset clear the stored rest and timer keys and call startTimer again,
 * while init first moves two older SPUtils values into AniBookUserStorage.
 */
package com.jaltetro.huiben.user.read

import com.blankj.utilcode.util.SPUtils
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.RestTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2

class RestTimerImpl : RestTimer {

    private val timeKey = "KEY_TIME"
    private val leftTimeKey = "KEY_LEFT_TIME"
    private val timerStartTimeKey = "KEY_TIMER_START_TIME"
    /**
     * Default limit in minutes when none is stored; a stored value of 0 makes startTimer return
     * without counting.
     */
    private val min = 30
    private var minutes = min;
    private var scope = MainScope()
    private var leftTime = 0L
    private var running = false

    init {
        //Step1: 将SPUtils存储的数据迁移到AniBookUserStorage
        if (SPUtils.getInstance().contains(timeKey)) {
            AniBookUserStorage.putInt(timeKey, SPUtils.getInstance().getInt(timeKey, min))
            SPUtils.getInstance().remove(timeKey)
        }
        if (SPUtils.getInstance().contains(leftTimeKey)) {
            AniBookUserStorage.putInt(leftTimeKey, SPUtils.getInstance().getInt(leftTimeKey, 0))
            SPUtils.getInstance().remove(leftTimeKey)
        }
        //Step1 End/

        minutes = readMinutes();
    }

    /**
     * 检查休息页面是否要显示
     */
    private fun checkRestNeedRunning(curTime: Long): Boolean {
        val restIsRunning = AniBookUserStorage.getBoolean("SP_CACHE_KEY_REST_IS_RUNNING", false)
        // Defaulting to curTime gives temp 0 when no start time is stored, so only the running
        // flag and minutes decide.
        val restTimerStartTime = AniBookUserStorage.getLong("KV_REST_TIMER_START_TIME", curTime)
        val temp = curTime - restTimerStartTime
        Logger2.e("restTimerStartTime = $restTimerStartTime, curTime = $curTime, restIsRunning = $restIsRunning, temp = $temp, min = $minutes")
        if (restIsRunning
            && temp < 5 * 60 * 1000
            && minutes != 0
        ) {
            // 将剩余计时置为0
            scope.launch {
                leftTimeFlow.emit(0)
            }
            return true
        }
        return false
    }

    /**
     * 若Scope已取消，则重新创建
     */
    private fun ensureScope() {
        if (!scope.isActive)
            scope = MainScope()
    }

    /**
     * 根据当前时间，计算出剩余时间
     */
    private fun computeLeftTime(curTime: Long) {
        // 获取上一次结束时剩余计时剩余时间
        val mLeftTime = AniBookUserStorage.getInt(leftTimeKey, 0)
        val timerStartTime = AniBookUserStorage.getLong(timerStartTimeKey, curTime)

        // 若剩余时间不为0，且未超出了计时，则以剩余时间为初始时间继续计时
        if (mLeftTime > 0 && (curTime - timerStartTime) < minutes * 60 * 1000) {
            // Example: 600 seconds saved, timer started 10 minutes ago, minutes 30: 600 000 < 1
            // 800 000 ms, so counting resumes at 600 instead of 1800.
            Logger2.i("时间一致，将从上一次结束定时器位置【$mLeftTime】开始计时")
            leftTime = mLeftTime.toLong()
        } else
            leftTime = minutes * 60L
    }

    /**
     * Remaining seconds; startTimer counts it down and checkRestNeedRunning sets it to 0.
     */
    override val leftTimeFlow = MutableStateFlow<Long>(0L)
    override fun startTimer() {
        if (minutes == 0) {
            Logger2.e("无限制，定时器不需要启动")
            return
        }

        // 获取当前时间
        val curTime = System.currentTimeMillis()

        // 检查休息页面是否要显示
        if (checkRestNeedRunning(curTime)) {
            Logger2.e("需要启动休息页面，定时器不启动")
            return
        }

        // 计算剩余时间
        computeLeftTime(curTime)

        Logger2.e("启动定时器，min = ${minutes}, leftTime = $leftTime")

        // 取消之前的协程
        cancelScope()

        // 若Scope已取消，则重新创建
        ensureScope()

        // The previous scope was cancelled just above, so ensureScope has made a new MainScope and
        // this loop is the only active countdown.
        scope.launch(Dispatchers.IO) {
            // 标记计时开始
            AniBookUserStorage.putLong(timerStartTimeKey, curTime)

            leftTimeFlow.emit(leftTime)
            var saveTime = leftTime
            // 每30秒保存一次剩余时间
            var saveCount = 0
            // With leftTime 1800 this emits 1799 down to 0; the stored value lags by up to 29
            // seconds, so a resume can restart slightly higher.
            for (i in 1..leftTime) {
                running = true
                delay(1000)
                saveTime -= 1
                leftTimeFlow.emit(saveTime)
                saveCount++
                if (saveCount >= 30) {
                    AniBookUserStorage.putInt(leftTimeKey, saveTime.toInt())
                    saveCount = 0
                }
            }

            //清除以前的
            AniBookUserStorage.putInt(leftTimeKey, 0)

            // 取消协程
            cancelScope()

            // cancelScope above only marks the scope cancelled; this line has no suspension point,
            // so it still runs.
            running = false
        }
    }

    override fun readMinutes(): Int {
        minutes = AniBookUserStorage.getInt(timeKey, min)
        return minutes
    }

    override fun setMinutes(min: Int) {
        // Zero is accepted and turns the timer off through the early return in startTimer.
        if (min < 0){
            Logger2.w("时间不能小于0")
            return
        }
        AniBookUserStorage.putInt(timeKey, min)
        minutes = min
        reset()
    }

    override fun reset() {
        cancelScope()

        //清除休息页数据
        AniBookUserStorage.putBoolean("SP_CACHE_KEY_REST_IS_RUNNING", false)
        // With these keys gone, startTimer sees no rest page running and computeLeftTime falls
        // back to the full minutes * 60 seconds.
        AniBookUserStorage.remove("KV_REST_TIMER_START_TIME")
        AniBookUserStorage.remove(timerStartTimeKey)
        AniBookUserStorage.remove(leftTimeKey)

        startTimer()
    }

    override fun isRunning(): Boolean {
        return running
    }

    fun cancelScope() {
        //清除当前的
        scope.cancel()
    }
}
