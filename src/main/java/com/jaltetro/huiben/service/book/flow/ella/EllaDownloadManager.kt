/*
 * Runs book downloads through the reader SDK one at a time and reports each book's state changes
 * to the listeners registered for that book. enqueueDownload skips books already on disk, then
 * adds the task to a short queue under the mutex and calls startNextIfIdle. startNextIfIdle moves
 * one task into currentTask and hands it to the SDK. On finish or error, the SDK callbacks emit
 * COMPLETED, and moveToNextTask clears currentTask so the next queued task starts. Once the queue
 * is empty, the single callback stored by awaitAllComplete runs, and the mutex guards taskQueue,
 * currentTask, lastTask and that callback.
 */
package com.jaltetro.huiben.service.book.flow.ella

import android.text.TextUtils
import com.jaltetro.huiben.ActivityTracker
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IDownloadListener
import com.jaltetro.huiben.player.ella.EllaPlayerConfig
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2 as Logger

/**
 * The constructor is private, so the shared instance is reached only through the lazily created
 * instance.
 */
class EllaDownloadManager private constructor() {
    private val taskQueue = LinkedList<DownloadTask>()
    private var currentTask: DownloadTask? = null
    /**
     * Unlike currentTask, this stays set after the download ends, until clearLastTask is called
     * with the same book code.
     */
    private var lastTask: DownloadTask? = null
    private val mutex = Mutex()
    /**
     * Listeners are keyed by book code, so each listener only hears about the book it registered
     * for.
     */
    private val listeners = ConcurrentHashMap<String, MutableList<DownloadListener>>()
    /**
     * Holds at most one pending callback from awaitAllComplete, and notifyAllComplete clears it
     * after it runs.
     */
    private var onAllComplete: (() -> Unit)? = null

    // 主线程作用域
    private var scope: CoroutineScope = MainScope()

    companion object {
        val instance by lazy { EllaDownloadManager() }
    }

    fun enqueueDownload(bookCode: String, sign: String) {
        FlowLogger.getInstance().log("EllaDownloadManager,bookCode:$bookCode download task enqueueDownload")
        // A book already on disk gets FINISHED right away on the caller's thread, without a queue
        // entry or a COMPLETED event.
        if (EllaFlowActionDownload.isDownloaded(bookCode)) {
            FlowLogger.getInstance().log("EllaDownloadManager,bookCode:$bookCode download task file exist，it finished")
            notifyListeners(EllaDownloadData(bookCode, EllaDownloadManager.DownloadState.FINISHED))
            return
        }

        scope.launch {
            var hasNewTask = false
            mutex.withLock {
                val isQueued = taskQueue.any { it.bookCode == bookCode }
                // The duplicate check covers both the queue and the running task, and a duplicate
                // request only logs and sends no event.
                if (!isQueued && currentTask?.bookCode != bookCode) {
                    FlowLogger.getInstance().log("EllaDownloadManager,bookCode=$bookCode download task has not exist,add new download task")

                    // 队列里有超过1个旧任务，就移除最早的，只保留1个
                    while (taskQueue.size > 1) {
                        // Example: C is running and the queue holds [A, B] when D arrives, so A is
                        // dropped with CANCELED and the queue becomes [B, D].
                        val poll = taskQueue.poll()
                        if (poll != null) {
                            FlowLogger.getInstance().log("EllaDownloadManager, removed old task: ${poll.bookCode}")
                            notifyListeners(EllaDownloadData(poll.bookCode, DownloadState.CANCELED))
                        }
                    }

                    taskQueue.add(DownloadTask(bookCode, sign))
                    hasNewTask = true
                    notifyListeners(EllaDownloadData(bookCode, DownloadState.QUEUED))
                } else {
                        FlowLogger.getInstance().log("EllaDownloadManager,bookCode=$bookCode download task has exist")
                }
            }

            // This is called after withLock returns because the coroutine Mutex is not reentrant,
            // and locking it again inside the block would suspend forever.
            if (hasNewTask) startNextIfIdle()
        }
    }

    private suspend fun startNextIfIdle() {
        FlowLogger.getInstance().log("EllaDownloadManager,startNextIfIdle")
        mutex.withLock {
            // A busy slot leaves the new task queued, and moveToNextTask picks it up after the
            // running download ends.
            if (currentTask != null){
                FlowLogger.getInstance().log("EllaDownloadManager,startNextIfIdle,currentTask is not null")
                return
            }
            // An empty queue means the last download has ended, so the pending awaitAllComplete
            // callback runs here while the mutex is still held.
            val newTask = taskQueue.poll() ?: run {
                FlowLogger.getInstance().log("EllaDownloadManager,startNextIfIdle,task is  null")
                notifyAllComplete()
                return
            }
            currentTask = newTask
            lastTask = newTask
            startDownload2(newTask)
        }
    }

    /**
     * Events are keyed by task.bookCode from the captured task rather than the code the SDK passes
     * back, so they reach the listeners that were registered for the request.
     */
    private fun startDownload2(task: EllaDownloadManager.DownloadTask) {
        FlowLogger.getInstance().log("EllaDownloadManager,startDownloadTask")
        EllaReaderApi.getInstance()
            .startDownload(
                ActivityTracker.currentActivity(),
                task.bookCode,
                task.sign,
                EllaPlayerConfig.getDownloadConfig(),
                object : IDownloadListener {
                    override fun onStart(bookCode: String?) {
                        FlowLogger.getInstance().log("EllaDownloadManager,Download onStart,bookCode=" + bookCode)
                        notifyListeners(EllaDownloadData(task.bookCode, EllaDownloadManager.DownloadState.STARTED))
                    }

                    override fun onProgress(bookCode: String?, progress: Float) {
                        FlowLogger.getInstance().log("EllaDownloadManager,Download onProgress,bookCode=$bookCode,progress=$progress")
                        notifyListeners(EllaDownloadData(task.bookCode, EllaDownloadManager.DownloadState.IN_PROGRESS, progress))
                    }

                    // A failed download still reaches notifyComplete, so the queue moves on after
                    // errors as well as after success.
                    override fun onError(bookCode: String?, errorCode: Int, errorMsg: String?) {
                        FlowLogger.getInstance().log("EllaDownloadManager,Download onError,bookCode=$bookCode,errorCode=$errorCode,errorMsg=$errorMsg")
                        notifyListeners(EllaDownloadData(task.bookCode, EllaDownloadManager.DownloadState.ERROR, 0f,errorCode,errorMsg))
                        notifyComplete(task.bookCode)

                    }

                    override fun onFinish(bookCode: String?) {
                        FlowLogger.getInstance().log("EllaDownloadManager,Download onFinish,bookCode=$bookCode")
                        notifyListeners(EllaDownloadData(task.bookCode, EllaDownloadManager.DownloadState.FINISHED))
                        notifyComplete(task.bookCode)
                    }

                    // Both FINISHED and ERROR are followed by COMPLETED, so listeners can treat
                    // COMPLETED as the one terminal event for every started task.
                    private fun notifyComplete(bookCode: String?) {
                        FlowLogger.getInstance().log("EllaDownloadManager,Download onComplete,bookCode=$bookCode")
                        notifyListeners(EllaDownloadData(task.bookCode, EllaDownloadManager.DownloadState.COMPLETED))
                        moveToNextTask()
                    }
                }
            )
    }

    private fun moveToNextTask() {
        // Clearing currentTask and starting the next task take the lock separately, since
        // startNextIfIdle takes the lock itself.
        scope.launch {
            mutex.withLock {
                currentTask = null
            }
            startNextIfIdle()
        }
    }

    private fun notifyListeners(data: EllaDownloadData) {
        // Copying the list means a listener can remove itself inside onStateChanged without
        // changing the list being iterated, and a book with no listeners gives null and does
        // nothing.
        val list = listeners[data.bookCode]?.toList()
        FlowLogger.getInstance().logDebug("EllaDownloadManager,listenerList size=${list?.size}")
        list?.forEach { it.onStateChanged(data) }
    }


    fun getLastTaskBookCode(): String? {
        return lastTask?.bookCode
    }

    fun clearLastTask(bookCode: String?) {
        // TextUtils.equals accepts nulls, so a call clears lastTask only when the codes match, and
        // a null code matches only while lastTask is already null.
        if (TextUtils.equals(bookCode, lastTask?.bookCode)) {
            lastTask = null
        }
    }


    fun addListener(bookCode: String, listener: DownloadListener) {
        // Adding the same listener twice for one book makes it receive each event twice.
        listeners.getOrPut(bookCode) { mutableListOf() }.add(listener)
    }

    fun removeListener(bookCode: String, listener: DownloadListener) {
        listeners[bookCode]?.remove(listener)
    }

    data class DownloadTask(val bookCode: String, val sign: String)

    enum class DownloadState {
        QUEUED,
        STARTED,
        IN_PROGRESS,
        CANCELED,
        FINISHED,
        ERROR,
        COMPLETED
    }

    /**
     * As a fun interface, a listener can be passed as a lambda.
     */
    fun interface DownloadListener {
        fun onStateChanged(data: EllaDownloadData)
    }

    // 在所有下载任务完成后执行 onComplete
    fun awaitAllComplete(onComplete: () -> Unit) {
        // When idle, this runs onComplete without waiting for a download. Otherwise only one
        // callback is kept, and a later call replaces an earlier pending one.
        scope.launch {
            mutex.withLock {
                if (taskQueue.isEmpty() && currentTask == null){
                    Logger.e("EllaDownloadManager,three is not download task,onAllDownloadComplete")
                    onComplete()
                }else {

                    Logger.e("EllaDownloadManager,three is has download task,wait AllDownloadComplete")
                    onAllComplete = onComplete
                }
            }
        }
    }

    // 通知所有下载任务已完成
    private fun notifyAllComplete() {
        Logger.e("EllaDownloadManager,onAllDownloadComplete")
        onAllComplete?.invoke()
        onAllComplete = null // 清空回调避免重复触发
    }

}
