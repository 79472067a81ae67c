/*
 * Keeps album and book favourites in the local database for users who are not logged in, behind
 * the CollectStrategy contract. Both collect and isCollected choose the album or book branch from
 * collectType, and each branch reads the lazily resolved DAO. Before a favourite is added, the
 * stored list is trimmed so that albums stay at most 10 and books at most 12. Every collect call
 * returns true, whether or not anything was stored.
 */
package com.jaltetro.huiben.home.collect

import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.entity.CollectAlbumRecord
import com.jaltetro.huiben.entity.CollectBookRecord
import com.jaltetro.huiben.service.ServiceLocator
import app.db.dao.CollectRecordDao

/**
 * <pre>
 * desc: 未登录收藏策略
 *
 * </pre>
 */
class CollectUnLoginStrategy : CollectStrategy {
    /**
     * Resolved once on first use. It is null when the database holder or database is unavailable,
     * and every method then skips storage.
     */
    private val collectRecordDao: CollectRecordDao? by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getCollectRecordDao()
    }

    private suspend fun collectAlbum(action: CollectAction, resId: String): Boolean {
        // Without a DAO nothing is stored, yet true is still returned. resId must parse as a Long,
        // or toLong throws.
        val dao = collectRecordDao ?: return true
        if (action == CollectAction.CANCEL_COLLECT) {
            //取消收藏
            dao.deleteAlbumRecords(CollectAlbumRecord(resId.toLong(), 0))
        } else {
            //添加收藏
            //先检查，若不少于 10 个，先删除第 10 个及之后的收藏，再添加
            val list = dao.getAlbumRecords()
            // Trims the list to 9 before inserting. With 12 records, indices 9 to 11 (three
            // records) are deleted, leaving 9, and the insert brings the count to 10.
            if (list.size >= 10) {
                val deleteRecord = (list.subList(9, list.size)).toTypedArray()
                dao.deleteAlbumRecords(*deleteRecord)
            }
            dao.insertAlbumRecord(CollectAlbumRecord(resId.toLong(), System.currentTimeMillis()))
        }
        return true
    }

    private suspend fun collectBook(action: CollectAction, resId: String): Boolean {
        val dao = collectRecordDao ?: return true
        if (action == CollectAction.CANCEL_COLLECT) {
            //取消收藏
            dao.deleteBookRecords(CollectBookRecord(resId.toLong(), 0))
        } else {
            //添加收藏
            //先检查，若不少于 12 个，先删除第 12 个及之后的收藏，再添加
            val list = dao.getBookRecords()
            // Books get the same trim: 12 or more records are cut to 11 before the new one is
            // inserted.
            if (list.size >= 12) {
                val deleteRecord = (list.subList(11, list.size)).toTypedArray()
                dao.deleteBookRecords(*deleteRecord)
            }
            dao.insertBookRecord(CollectBookRecord(resId.toLong(), System.currentTimeMillis()))
        }
        return true
    }

    private suspend fun isAlbumCollected(resId: String): Boolean {
        // With no DAO nothing can be found, so the resource reads as not collected.
        val dao = collectRecordDao ?: return false
        return dao.getAlbumRecord(resId.toLong()) != null
    }

    private suspend fun isBookCollected(resId: String): Boolean {
        val dao = collectRecordDao ?: return false
        return dao.getBookRecord(resId.toLong()) != null
    }

    override suspend fun collect(
        action: CollectAction,
        collectType: CollectType,
        resId: String
    ): Boolean {
        // Any type other than ALBUM is handled as a book.
        return if (collectType == CollectType.ALBUM)
            collectAlbum(action, resId)
        else
            collectBook(action, resId)
    }

    override suspend fun isCollected(collectType: CollectType, resId: String): Boolean {
        return if (collectType == CollectType.ALBUM)
            isAlbumCollected(resId)
        else
            isBookCollected(resId)
    }
}
