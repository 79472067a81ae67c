/*
 * Runs log work on its own HandlerThread. When the looper is ready, onPrepared creates a Handler
 * that passes messages to onHandleMessage and schedules a repeating upload tick. Each tick flags
 * that a new real-time log file is needed, calls uploadRealTimeFile, and reposts itself after
 * LogManager.realTimeUploadInterval.
 */
package cn.ralneza.android.core.base.newlogger.asnyc

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import cn.ralneza.android.core.base.newlogger.api.LogManager

internal abstract class AsyncModel(name: String) {
    internal val asyncThread: HandlerThread = object : HandlerThread(name) {
        override fun onLooperPrepared() {
            onPrepared()
        }
    }

    /**
     * Stays null until start() lets the thread prepare its looper, so any post made before then is
     * dropped.
     */
    protected var asyncHandler: Handler? = null

    /////////////////////////////////// 供全局使用 ////////////////////////////////////
    protected var currRealTimeLogFileCreateTime: Long? = null
    protected var needCreateNewRealTimeLogFile: Boolean = true

    open fun uploadRealTimeFile() {}

    private val runnable = object : Runnable {
        override fun run() {
            needCreateNewRealTimeLogFile = true
            uploadRealTimeFile()
            asyncHandler?.postDelayed(this, LogManager.realTimeUploadInterval)
        }
    }

    /////////////////////////////////// 线程初始化准备 ////////////////////////////////////
    open fun onPrepared() {
        asyncHandler = object : Handler(asyncThread.looper) {
            override fun handleMessage(msg: Message) {
                onHandleMessage(msg)
            }
        }
        asyncHandler?.apply {
            postDelayed(runnable, LogManager.realTimeUploadInterval)
        }
    }

    open fun onHandleMessage(msg: Message) {}

    open fun start() {
        asyncThread.start()
    }

    open fun stop() {
        // Lets already-due messages run but discards delayed ones, which ends the repeating upload
        // tick.
        asyncThread.quitSafely()
    }
}
