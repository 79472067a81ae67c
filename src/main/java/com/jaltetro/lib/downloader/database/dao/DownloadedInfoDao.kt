/*
 * Room DAO for the DownloadedInfo table. A row is found or updated by its url, path and file_name
 * together, and each update changes one column. Rows are inserted in batches and removed by url or
 * path lists. getTotal and getOldestWithCount let callers find the least recently downloaded rows.
 */
package com.jaltetro.lib.downloader.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaltetro.lib.downloader.database.DownloadedInfo

@Dao
interface DownloadedInfoDao {
    /**
     * All three columns must match. Returns null when no row matches.
     */
    @Query("SELECT * FROM DownloadedInfo WHERE url=:url and path=:path and file_name=:fileName")
    fun findDownloadByUrl(url: String, path: String, fileName: String): DownloadedInfo?

    @Query("DELETE FROM DownloadedInfo WHERE url in (:urls)")
    fun deleteAllByUrl(urls: List<String>): Int

    @Query("DELETE FROM DownloadedInfo WHERE path in (:paths)")
    fun deleteAllByPaths(paths: List<String>): Int

    /**
     * With REPLACE, a row whose key clashes with an existing row replaces that row. The returned
     * list gives one row id per inserted item, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastDownloadInfoList(downloadedInfoList: List<DownloadedInfo>): List<Long>

    @Query("SELECT count(*) FROM DownloadedInfo")
    fun getTotal(): Int

    /**
     * Sorted by ascending last_download, so the smallest timestamps come first. With count 5 and
     * 12 rows, this returns the five oldest.
     */
    @Query("SELECT * FROM DownloadedInfo ORDER BY last_download limit :count")
    fun getOldestWithCount(count: Int): List<DownloadedInfo>

    /**
     * The comparison is strict, so a row whose last_download equals launchTime is not returned.
     */
    @Query("SELECT * FROM DownloadedInfo WHERE :launchTime < last_download ")
    fun findAfterLaunchTime(launchTime: Long): List<DownloadedInfo>

    /**
     * Each update method returns the number of rows changed. 0 means no row matched the url, path
     * and file name.
     */
    @Query("UPDATE DownloadedInfo SET finished=:finished WHERE url=:url and path=:path and file_name=:fileName")
    fun updateDownloadInfoFinished(url: String, path: String, fileName: String, finished: Long): Int

    @Query("UPDATE DownloadedInfo SET length=:length WHERE url=:url and path=:path and file_name=:fileName")
    fun updateDownloadInfoLength(url: String, path: String, fileName: String, length: Long): Int

    @Query("UPDATE DownloadedInfo SET status=:status WHERE url=:url and path=:path and file_name=:fileName")
    fun updateDownloadStatus(url: String, path: String, fileName: String, status: Int): Int
}
