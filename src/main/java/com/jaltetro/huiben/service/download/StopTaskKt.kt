/*
 * Marks a task's record with status 2 through DownloadUtil, then calls onFailure on each of the
 * manager's listeners on the main thread; returns quietly when no accepted record exists.
 */
package com.jaltetro.huiben.service.download

import com.jaltetro.huiben.service.util.DownloadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun stopTask(manager: NewDownloadCallbackManager, taskId: String) {
    val bookInfo = synchronized(manager.taskInfoMap) { manager.taskInfoMap[taskId] }
    if (!DownloadUtil.checkBookInfo(taskId, bookInfo)) return
    if (bookInfo == null) return
    bookInfo.status = 2
    DownloadUtil.updateDownloadState(manager.bookInfoDao, bookInfo)
    withContext(Dispatchers.Main) {
        manager.listeners.forEach { it.onFailure(taskId, bookInfo) }
    }
}
