/*
 * Starts book downloads on the shared downloader engine and reports which books are already
 * downloaded. AniBookCallbackManager holds the listeners, the full list of stored book records and
 * a map of them by file name. init must run before getBookDirPath or startDownload, because it
 * sets the lateinit root directory. It then loads stored records on the IO dispatcher, so queries
 * made before that load finishes see an empty list and map. Engine callbacks for a started
 * download go to callbackManager.
 */
package com.jaltetro.huiben.service.download

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.DownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.IBookDownloadService
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

@Route(path = "/service/download/huiben")
class AniBookDownloadServiceImpl : IBookDownloadService {
    private val scope = MainScope()
    private lateinit var RES_DIR: File
    private val callbackManager = AniBookCallbackManager()

    override val downloadedBookList: List<LocalBookInfo>
        get() = callbackManager.bookInfos

    fun getBookDirPath(bookType: AniBookType) =
            "${RES_DIR.absolutePath}/${bookType.getName()}"

    override fun isBookDownloaded(info: LocalBookInfo?): Boolean {
        info ?: return false
        // Reads under the map's lock, the same lock init takes while filling the map.
        return synchronized(callbackManager.bookInfoMap) { callbackManager.bookInfoMap[info.fileName] } != null
    }

    override fun init(context: Context) {
        RES_DIR = File(OpenBookHelper.getContentRootDir(context))
        scope.launch(Dispatchers.IO) {
            var list = callbackManager.bookInfoDao.getAll()
            list?.also {
                callbackManager.bookInfos.addAll(it)
                it.forEach {
                    // Records with status 4 go into the list but not the map. isBookDownloaded
                    // therefore returns false for them, while downloadedBookList still includes
                    // them.
                    if (it.status != 4) {
                        synchronized(callbackManager.bookInfoMap) { callbackManager.bookInfoMap[it.fileName] = it }
                    }
                }
            }
        }
    }

    override fun addListener(listener: DownloadListener) {
        callbackManager.addListener(listener)
    }

    override fun removeListener(listener: DownloadListener) {
        callbackManager.removeListener(listener)
    }

    override fun startDownload(resourceUrl: String, bookCode: String, bookType: AniBookType) {
        Logger.log("下载文件, taskId = $bookCode")
        // The task id doubles as the file name. For example, bookCode "A1" gives A1.zip in the
        // book type's directory.
        val taskId = "$bookCode.zip"
        val downloaderConfig = DownloaderConfig(
                downLoaderUrl = resourceUrl,
                parentFile = getBookDirPath(bookType),
                fileName = taskId,
                taskId = taskId
        )
        // Registers the config and book type with callbackManager before the engine is started.
        callbackManager.notifyPreDownload(resourceUrl, downloaderConfig, bookType)
        SoundHelper.instance.playSound(R.raw.service_download_start)
        DownloaderManager.getDefaultEngine().download(MultiDownloaderConfig(taskId, arrayListOf(downloaderConfig)),
                callbackManager, false)
    }

    override fun stopAllTask() {
        DownloaderManager.getDefaultEngine().stopAllDownload()
    }
}
