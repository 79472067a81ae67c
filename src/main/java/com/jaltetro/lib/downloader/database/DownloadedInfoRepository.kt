/*
 * Puts a repository in front of the DownloadedInfo DAO. Instances come from the companion, a
 * SingletonHolder built from this constructor and keyed by a Context. Each method passes its
 * arguments straight to the matching DAO call and returns that call's result unchanged. The
 * database is only built the first time one of these methods runs.
 */
package com.jaltetro.lib.downloader.database

import android.content.Context
import androidx.room.Room
import com.jaltetro.lib.downloader.ktx.single.SingletonHolder

class DownloadedInfoRepository(context: Context) {
    /**
     * Built on first access. Because of fallbackToDestructiveMigration, changing the schema
     * version without a migration drops and rebuilds the table, and the stored progress is lost.
     * Since allowMainThreadQueries is not set, Room rejects calls made on the main thread.
     */
    private val db by lazy {
        Room.databaseBuilder(context, DownloadedInfoDatabase::class.java, "jojo_lib_downloaded_info_db")
                .fallbackToDestructiveMigration()
                .build()
    }

    fun getOldestWithCount(count: Int): List<DownloadedInfo> {
        return db.downloadedInfoDao().getOldestWithCount(count)
    }

    /**
     *  获取缓存总数
     */
    fun getTotal() :Int{
        return db.downloadedInfoDao().getTotal()
    }

    fun findDownloadedInfoByUrl(url: String, path: String, fileName: String): DownloadedInfo? {
        return db.downloadedInfoDao().findDownloadByUrl(url, path, fileName)
    }

    fun findAfterLaunchTime(launchTime: Long): List<DownloadedInfo> {
        return db.downloadedInfoDao().findAfterLaunchTime(launchTime)
    }

    fun insertLastDownloadInfoList(downloadedInfoList: List<DownloadedInfo>): List<Long> {
        return db.downloadedInfoDao().insertLastDownloadInfoList(downloadedInfoList)
    }

    fun updateDownloadLength(url: String, path: String, fileName: String, length: Long): Int {
        return db.downloadedInfoDao().updateDownloadInfoLength(url, path, fileName, length)
    }

    fun updateDownloadFinished(url: String, path: String, fileName: String, finished: Long): Int {
        return db.downloadedInfoDao().updateDownloadInfoFinished(url, path, fileName, finished)
    }

    fun updateDownloadStatus(url: String, path: String, fileName: String, status: Int): Int {
        return db.downloadedInfoDao().updateDownloadStatus(url, path, fileName, status)
    }

    fun deleteAllByUrls(urls: List<String>):Int{
        return db.downloadedInfoDao().deleteAllByUrl(urls)
    }
    fun deleteAllByPaths(paths: List<String>):Int{
        return db.downloadedInfoDao().deleteAllByPaths(paths)
    }


    companion object : SingletonHolder<DownloadedInfoRepository, Context>(::DownloadedInfoRepository)
}
