package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider
import kotlinx.coroutines.flow.SharedFlow

/**
 * Duration is set in whole seconds and remainingSeconds is an Int, while the observed stream
 * carries Long values.
 */
interface ITimerService : IProvider {
    /**
     * 设置定时器的时长。
     * @param seconds 指定定时器的时长（以秒为单位）。
     */
    fun setDuration(seconds: Int)

    /**
     * 启动定时器。
     */
    fun start()
    /**
     * 停止定时器。
     */
    fun stop()
    /**
     * 观察剩余时间。
     *
     * 此函数返回一个流，用于观察剩余的时间。
     */

    fun observeRemainingTime(): SharedFlow<Long>

    val isRunning: Boolean

    /**
     * 获取剩余秒数。
     *
     * @return Int 剩余的秒数
     */
    val remainingSeconds: Int
}
