/*
 * Turns a DownloadManager group download into a suspending call that returns true on success and
 * throws on failure. startDownload wraps one file in a single-task group, records its taskId for
 * cancelDownload, and registers a callback. Each callback that touches listeners or the
 * continuation hops to the main thread through a lazily created MainScope. Progress is sent only
 * in whole-percent steps, tracked by lastProgress, to AppUpgradeHelper's listener and
 * notification.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import cn.ralneza.tools.jdownloader.exception.DownloadException
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDownload
import com.jaltetro.biz.upgrade.vo.DownloadStatusEnum
import download.DownloadCallback
import download2.DownloadEntity
import download2.DownloadInfo
import download2.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UpgradeDownloadImpl : IUpgradeDownload {

    /**
     * Set by startDownload and cleared only in globalFail; cancelDownload does nothing while it is
     * null.
     */
    private var currentTaskId: String? = null

    /**
     * Last percentage forwarded; updated in globalProcess before the main-thread hop.
     */
    private var lastProgress = 0
    private val mainScope by lazy { MainScope() }

    override fun cancelDownload() {
        currentTaskId?.let {
            DownloadManager.cancelGroup(it)
        }
    }

    override suspend fun startDownload(newVersionUrl: String, fileDir: String): Boolean {
        // Suspends until globalSuccess or globalFail resumes the continuation from the main scope.
        return suspendCancellableCoroutine { continuation ->
            val fileName = AppUpgradeHelper.getFileName(newVersionUrl)
            val downloadEntity = DownloadEntity(newVersionUrl, fileDir, fileName)
            // A single-task group, so the global callbacks describe this one file.
            val multiDownloadEntity = MultiDownloadEntity(tasks = mutableListOf(downloadEntity))
            // Recorded before downloadGroup starts so cancelDownload can reach the group at once.
            currentTaskId = multiDownloadEntity.taskId
            // Reset so a previous run cannot mute this one: a leftover 80 would suppress every
            // step until 81.
            lastProgress = 0
            DownloadManager.downloadGroup(multiDownloadEntity,object : DownloadCallback {
                override fun globalSuccess(taskId: String, successList: List<DownloadInfo>) {
                    Logger2.i("==>>  更新下载  globalSuccess  taskId:${taskId}  ${GsonUtils.toJson(successList)}")
                    // Listener, notification and resume share one main-thread coroutine, so
                    // listeners see DOWNLOAD_COMPLETE before startDownload returns true.
                    mainScope.launch(Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadResult(DownloadStatusEnum.DOWNLOAD_COMPLETE)
                        AppUpgradeHelper.getNotificationImpl()?.notifyProgress(progress = 100)
                        continuation.resume(true)
                    }
                }

                override fun globalProcess(taskId: String, per: Double) {
                    Logger2.i("==>>  更新下载  globalProcess  taskId:${taskId}  progress:${per}")
                    // Truncates toward zero, e.g. per 0.457 becomes 45.
                    val progress = (per * 100).toInt()
                    // only dispatch when the whole percentage has advanced
                    if (progress - lastProgress >= 1) {
                        // Updated before launching, so the next callback compares against it even
                        // if the UI update has not run yet.
                        lastProgress = progress
                        mainScope.launch(Dispatchers.Main) {
                            AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadProgress(progress)
                            AppUpgradeHelper.getNotificationImpl()?.notifyProgress(progress = progress)
                        }
                    }
                }

                // Per-file events are only logged; with one task, the global callbacks carry the
                // outcome.
                override fun singleSuccess(taskId: String, entity: DownloadEntity) {
                    Logger2.i("==>>  更新下载  singleSuccess  taskId:${taskId}")
                }

                override fun onStart() {
                    Logger2.i("==>>  更新下载  onStart  开始下载")
                    mainScope.launch(Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadBegin()
                    }
                }

                override fun globalFail(
                    taskId: String,
                    e: Exception,
                    successList: List<DownloadInfo>?,
                    failList: List<DownloadInfo>?
                ) {
                    // Cleared right away, so cancelDownload becomes a no-op after a failure.
                    currentTaskId = null
                    Logger2.e("==>>  更新下载  globalFail taskId:${taskId}  error:${e}  ${GsonUtils.toJson(failList)}")
                    mainScope.launch(Dispatchers.Main) {
                        AppUpgradeHelper.upgradeEventListener().onUpgradeDownloadResult(DownloadStatusEnum.DOWNLOAD_ERROR)
                        // Throws into the suspended startDownload, so callers get an exception and
                        // never a false result.
                        continuation.resumeWithException(Throwable("下载失败"))
                    }
                }

                override fun singleFail(
                    taskId: String,
                    entity: DownloadEntity,
                    e: DownloadException
                ) {
                    Logger2.e("==>>  更新下载  singleFail  taskId:${taskId}  ${e.message}")
                }
            })
        }
    }
}
