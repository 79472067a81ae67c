/*
 * Room queries over the DownloadInfo table. Most of them find a row by url, path and file_name
 * together. Callers use them to look up a download, record its size, length and status, bulk
 * insert rows or clear the table.
 */
package cn.ralneza.tools.jdownloader.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import download2.DownloadInfo

@Dao
interface DownloadInfoDao {

    /**
     * Matches on url alone and keeps only rows whose length is at most blockSize, so blockSize
     * 1024 keeps a row of length 1000 and drops one of 2000.
     */
    @Query("SELECT * FROM DownloadInfo WHERE url=:url and length<=:blockSize")
    abstract fun findResumableByUrl(url: String, blockSize: Long): List<DownloadInfo>

    /**
     * Each update returns the number of rows changed, which is zero when no row matches.
     */
    @Query("UPDATE DownloadInfo SET current_size=:currentSize WHERE url=:url and path=:path and file_name=:fileName")
    abstract fun updateCurrentSize(url: String,path: String, fileName: String, currentSize: Long): Int

    /**
     * REPLACE overwrites any row that has a conflicting key, and the call returns the inserted row
     * ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(downloadInfoList: List<DownloadInfo>): List<Long>

    @Query("DELETE FROM DownloadInfo")
    abstract fun deleteAll(): Int

    @Query("SELECT * FROM DownloadInfo WHERE url=:url and path=:path and file_name=:fileName")
    abstract fun findDownloadByUrl(url: String, path: String, fileName: String): DownloadInfo?

    @Query("UPDATE DownloadInfo SET length=:length WHERE url=:url and path=:path and file_name=:fileName")
    abstract fun updateDownloadInfoLength(url: String, path: String, fileName: String, length: Long): Int

    @Query("UPDATE DownloadInfo SET status=:status WHERE url=:url and path=:path and file_name=:fileName")
    abstract fun updateDownloadStatus(url: String,path: String, fileName: String, status: Int): Int

}
