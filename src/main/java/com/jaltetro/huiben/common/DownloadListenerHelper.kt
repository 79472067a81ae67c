/*
 * Registers itself with the download service when constructed and forwards every download event to
 * one callback. The callback gets start, progress, success, cancel and failure alike. It
 * unregisters when the lifecycle passed to observeDownloads reaches ON_DESTROY.
 */
package com.jaltetro.huiben.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.util.SoundResumeManager

// 用于辅助简化下载监听的操作，一个监听器会执行多次回调
class DownloadListenerHelper : BookDownloadListener, LifecycleEventObserver {

    /**
     * Resolved in init; if it is null, no events arrive and removal does nothing.
     */
    private val downloadService: DownloadService? by lazy { SoundResumeManager.getService() }

    /**
     * Events that arrive before observeDownloads sets this are dropped. A later call replaces it.
     */
    private var callback: ((LocalBookInfo) -> Unit)? = null

    init {
        downloadService?.addDownloadListener(this)
    }

    private fun notifyCallback(localBookInfo: LocalBookInfo){
        callback?.invoke(localBookInfo)
    }

    override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {
        // Only a start event also notifies NetManager, before the callback runs.
        NetManager.getInstance().notifyDownloadStart()
        notifyCallback(localBookInfo)
    }

    override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {
        notifyCallback(localBookInfo)
    }

    override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) {
        notifyCallback(localBookInfo)
    }

    override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {
        notifyCallback(localBookInfo)
    }

    override fun onProgress(
        taskId: String,
        localBookInfo: LocalBookInfo,
        per: Double
    ) {
        notifyCallback(localBookInfo)
    }

    fun observeDownloads(lifecycleOwner: LifecycleOwner,callback: (LocalBookInfo) -> Unit){
        this.callback = callback
        // Calling this again adds the helper as an observer of a further lifecycle too.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY){
            // This unregisters the helper from the service but leaves the callback in place.
            downloadService?.removeDownloadListener(this)
        }
    }
}
