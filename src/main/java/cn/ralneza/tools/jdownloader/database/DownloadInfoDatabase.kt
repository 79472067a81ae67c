/*
 * Room database at schema version 1 whose only entity is DownloadInfo, and which gives access to
 * its DAO.
 */
package cn.ralneza.tools.jdownloader.database

import androidx.room.Database
import androidx.room.RoomDatabase
import download2.DownloadInfo

@Database(entities = [DownloadInfo::class],
    version = 1)
abstract class DownloadInfoDatabase: RoomDatabase() {
    abstract fun downloadInfoDao() : DownloadInfoDao
}
