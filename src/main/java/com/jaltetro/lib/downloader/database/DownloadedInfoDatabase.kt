/*
 * Room database at schema version 1 that holds only the DownloadedInfo table and exposes its DAO.
 */
package com.jaltetro.lib.downloader.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jaltetro.lib.downloader.database.dao.DownloadedInfoDao

@Database(entities = [DownloadedInfo::class], version = 1)
abstract class DownloadedInfoDatabase: RoomDatabase() {
    abstract fun downloadedInfoDao(): DownloadedInfoDao
}
