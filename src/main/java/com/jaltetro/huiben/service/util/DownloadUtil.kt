/*
 * Helpers used around a book download: a null check on the cached book info, an analytics event
 * for a finished download, and a database write of the download state. The event fires only when
 * both the local info and a cached book entry for its bookId exist.
 */
package com.jaltetro.huiben.service.util

import app.db.dao.LocalBookInfoDao
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

internal object DownloadUtil {

    /**
     * 检测书籍缓存信息是否存在
     */
    fun checkBookInfo(taskId: String, bookInfo: LocalBookInfo?): Boolean {
        if (bookInfo == null) {
            Logger2.logWarning("找不到taskId【$taskId】对应的书籍信息")
            return false
        }
        return true
    }

    /**
     * 埋点单本下载成功
     */
    fun downloadSuccessAction(localBookInfo: LocalBookInfo?) {
        localBookInfo ?: return
        // Nothing is tracked when the book is missing from SignStateCache.
        val bookBean = SignStateCache.aniBookCache.get(localBookInfo.bookId) ?: return
        AnalyseUtil.trackLoadFinish {
            // Elapsed time in whole seconds, truncated by integer division; for example, 2500 ms
            // gives "2".
            this["used_time"] =
                ((System.currentTimeMillis() - localBookInfo.startTime) / 1000).toString()
            this["book_name"] = bookBean.title
            this["book_id"] = bookBean.resId ?: ""// 资源包id
            this["source"] = bookBean.bookType.name
            this["custom_state"] = "下载"
        }
    }

    /**
     * 更新 "下载" 状态到数据库
     * @param bookInfoDao 数据库访问dao
     * @param bookInfo 要保存的实体
     */
    suspend fun updateDownloadState(bookInfoDao: LocalBookInfoDao?, bookInfo: LocalBookInfo) {
        // A null dao skips the write without logging.
        bookInfoDao ?: return
        withContext(Dispatchers.IO) {
            val rowId = bookInfoDao.update(bookInfo)
            Logger2.logInfo("更新下载状态，rowId = $rowId, itemId = ${bookInfo.id}")
        }
    }
}
