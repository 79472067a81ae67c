/*
 * Keeps download records in a Room database that is reached through a helper whose companion is a
 * SingletonHolder built from its constructor. Every public method forwards to one DAO call.
 */
package cn.ralneza.tools.jdownloader.cache

import android.content.Context
import androidx.room.Room
import cn.ralneza.tools.jdownloader.database.DownloadInfoDatabase
import download2.DownloadInfo
import com.jaltetro.lib.downloader.ktx.single.SingletonHolder

class DownloadDBHelper(context: Context) {

    companion object : SingletonHolder<DownloadDBHelper, Context>(::DownloadDBHelper)

    /**
     * Room is built only on first use, and the constructor's context stays captured by this lambda
     * for as long as the helper lives. If the schema version changes,
     * fallbackToDestructiveMigration drops the stored rows instead of failing.
     */
    private val db = lazy {
        Room.databaseBuilder(
            context,
            DownloadInfoDatabase::class.java, "jojo_download_info_db"
        ).fallbackToDestructiveMigration().build()
    }

    private fun getDatabase() = db.value

    fun insertDownloadInfoList(downloadInfoList: MutableList<DownloadInfo>) =
        getDatabase().downloadInfoDao().insertAll(downloadInfoList)

    fun deleteAll2() =
        getDatabase().downloadInfoDao().deleteAll()

    fun findDownload(url: String, path: String, fileName: String) =
        getDatabase().downloadInfoDao().findDownloadByUrl(url, path, fileName)

    /**
     * Rows are matched here by url and blockSize, not by path or file name.
     */
    fun findDownloadBlocks(url: String, blockSize: Long) =
        getDatabase().downloadInfoDao().findResumableByUrl(url, blockSize)

    /**
     * These updates pick their row by the url, path and fileName triple.
     */
    fun updateStatus(url: String, path: String, fileName: String, status: Int) =
        getDatabase().downloadInfoDao().updateDownloadStatus(url, path, fileName, status)

    fun updateFinished(url: String, path: String, fileName: String, finished: Long) =
        getDatabase().downloadInfoDao().updateCurrentSize(url, path, fileName, finished)

    fun updateLength(url: String, path: String, fileName: String, length: Long) =
        getDatabase().downloadInfoDao().updateDownloadInfoLength(url, path, fileName, length)

}
