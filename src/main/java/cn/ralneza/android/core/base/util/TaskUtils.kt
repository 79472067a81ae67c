/*
 * Runs one-shot and repeating tasks on one Handler, so cancelTask drops every pending post, the
 * loop included.
 */
package cn.ralneza.android.core.base.util

import android.os.Handler

class TaskUtils {


    companion object {


        fun Create(): TaskUtils {
            return TaskUtils()
        }
    }


    /**
     * The no-argument Handler binds to the creating thread's Looper, so tasks run on that thread.
     */
    var handler = Handler()
    var runnable: MyRunnable? = null
    var time = 0L

    /**
     * 取消主线程中延迟方法，
     */
    fun cancelTask() {
        handler.removeCallbacksAndMessages(null)
        runnable = null
    }

    /**
     * 在主线程中设置延迟后执行的方法
     */
    fun starDelayTask(method: () -> Unit, time: Long) {
        handler.postDelayed({ method.invoke() }, time)
    }

    /**
     * 设置轮询方法
     */
    fun starLoopTask(method: () -> Unit, time: Long) {
        if (runnable == null) {
            runnable = MyRunnable()
        }
        this.time = time
        runnable?.task = method
        // The runnable is reused and removed before it is posted again, so a second start replaces
        // the loop instead of adding one; each run posts itself again after time milliseconds.
        runnable?.run {
            handler.removeCallbacks(this)
            handler.postDelayed(this, 0L) // 初始启动时延迟为 0
        }
    }

    inner class MyRunnable : Runnable {
        lateinit var task: () -> Unit


        override fun run() {
            task.invoke()
            handler.postDelayed(this, time)
        }
    }
}
