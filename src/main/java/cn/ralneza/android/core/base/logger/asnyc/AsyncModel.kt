/*
 * Base for work run on its own HandlerThread. start launches the thread, whose looper-prepared
 * callback calls onPrepared to build asyncHandler on that looper. Messages sent to asyncHandler
 * reach onHandleMessage on the background thread.
 */
package cn.ralneza.android.core.base.logger.asnyc

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

abstract class AsyncModel(name: String) {

    internal val asyncThread = object : HandlerThread(name) {
        override fun onLooperPrepared() {
            onPrepared()
        }
    }

    /**
     * Reading this before the thread's looper is prepared throws, and an onPrepared override that
     * skips super leaves it unset.
     */
    lateinit var asyncHandler: Handler

    open fun start() {
        asyncThread.start()
    }

    open fun stop() {
        asyncThread.quitSafely()
    }

    open fun onPrepared() {
        asyncHandler = object : Handler(asyncThread.looper) {
            override fun handleMessage(msg: Message) {
                onHandleMessage(msg)
            }
        }
    }

    open fun onHandleMessage(msg: Message) {

    }
}
