/*
 * Tracks batch downloads of picture-book packages and relays each state change to the registered
 * listeners. notifyPreDownload has to run before the downloader's callbacks arrive, because its
 * saveBookInfo job creates the LocalBookInfo entry in bookInfoMap, keyed by the config's fileName.
 * Every later callback looks that entry up by taskId; if it is missing, the callback logs an error
 * and does nothing more. The callbacks set status to 0 for waiting, 1 for downloading, 3 for
 * failed and 4 for finished, save it through the DAO and notify listeners on the main thread.
 */
package com.jaltetro.huiben.service.download

import com.blankj.utilcode.util.FileUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.DownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import logging.Logger2 as Logger
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 批量下载任务监听者管理*/
class AniBookCallbackManager : MultiDownloaderCallBack {

    /**
     * A copy-on-write list lets the main-thread forEach loops iterate safely while listeners are
     * added or removed from other threads.
     */
    val listeners =
        CopyOnWriteArrayList<DownloadListener>()  // 批量下载监听者集合
    /**
     * Written on an IO coroutine and read on the main and downloader threads, so every access in
     * this class is wrapped in synchronized(bookInfoMap).
     */
    val bookInfoMap = HashMap<String, LocalBookInfo>()  // 绘本信息表
    val bookInfos = CopyOnWriteArrayList<LocalBookInfo>()
    /**
     * Built once on first use under a lock; the !! throws if the database holder is still null at
     * that moment.
     */
    val bookInfoDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {  // 绘本信息数据库
        com.jaltetro.huiben.service.ServiceLocator.databaseHolder()!!
            .getAppDatabase().getLocalBookInfoDao()
    }

    val unzipService by lazy {  // 解压服务
        ServiceLocator.get(ServiceRoute::class.java).unzipService()
    }

    /**
     * Touched only inside Main-dispatched coroutines, so it is not synchronized; it marks which
     * taskIds have already had startTime reset by globalProcess.
     */
    private val startTimeMap = HashMap<String, Long>()
    val scope: CoroutineScope = MainScope()  // 协程作用域

    /** 添加下载监听者*/
    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    /** 移除下载监听者*/
    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /** 通知监听者，下载任务即将开始*/
    fun notifyPreDownload(
        resourceUrl: String,
        config: DownloaderConfig,
        bookType: AniBookType
    ) {
        // The returned Job is joined below, so listeners are not notified until the map entry
        // exists.
        val saveJob = saveBookInfo(resourceUrl, config, bookType)
        val taskId = config.fileName
        Logger.d("【$taskId】onPre")
        scope.launch(Dispatchers.Main) {
            saveJob.join()
            // The entry is fetched again for each listener; with no listeners, nothing is looked
            // up and nothing is notified.
            listeners.forEach {
                val bookInfo = synchronized(bookInfoMap) { bookInfoMap[taskId] }
                // The map entry is filled by saveBookInfo on an IO coroutine, which is joined
                // first; a missing entry skips the listener without notifying it.
                if (!checkBookInfoExists(taskId, bookInfo) || bookInfo == null) return@forEach
                bookInfo.status = 0  // 等待下载
                it.onDownloadStart(taskId, bookInfo)
            }
        }
    }

    override fun onStart() {
    }

    /** 通知监听者，下载状态变更为停止*/
    private fun onStop(taskId: String) {
        scope.launch(Dispatchers.Main) {
            listeners.forEach {
                val bookInfo = synchronized(bookInfoMap) { bookInfoMap[taskId] }
                if (!checkBookInfoExists(taskId, bookInfo) || bookInfo == null) {
                    return@forEach
                }
                bookInfo.status = 2  // 已停止
                persistDownloadState(bookInfo)
                it.onDownloadStop(taskId, bookInfo)
            }
        }
    }

    /** 通知监听者，下载状态变更为完成*/
    override fun globalSuccess(taskId: String, successList: MutableList<DownloaderConfig>) {
        Logger.d("【$taskId】onSuccess")
        // run is inline, so the return below exits globalSuccess itself and skips the unzip
        // coroutine.
        run {
            val bookInfo = synchronized(bookInfoMap) { bookInfoMap[taskId] }

            if (!checkBookInfoExists(taskId, bookInfo)) {
                return
            }
            // The success event is reported before unzipping, whatever the unzip result turns out
            // to be.
            reportDownloadSuccess(bookInfo)
            scope.launch(Dispatchers.IO) {
                // The archive is extracted into its own directory; for example, a path of
                // /a/b/x.zip gives /a/b.
                val destPath = File(bookInfo!!.path).parent // 解压到下载文件所在目录
                var isSuccess = true  // 艾拉绘本不解压
                // ELLA books are matched here ignoring case and skip extraction, so isSuccess
                // stays true for them.
                if (!bookInfo.bookType.equals(AniBookType.ELLA.getName(), true)) {
                    isSuccess = unzipService.unzipFileAsync(
                        bookInfo.path,
                        destPath!!
                    )// 等待解压完成
                }
                if (!isSuccess) {
                    Logger.w("解压失败，sourcePath = ${bookInfo.path}, destPath = $destPath")
                    // 解压失败的情况下删除目录
                    val deleteDirPath = "$destPath/${bookInfo.bookId}"
                    if (FileUtils.isFileExists(deleteDirPath)) {
                        FileUtils.delete(deleteDirPath)
                    }
                    // On failure the failed state is saved, but listeners get no callback and no
                    // sound is played.
                    bookInfo.status = 3  // 下载失败
                    persistDownloadState(bookInfo)
                    return@launch
                }
                Logger.d("解压成功，destPath = $destPath")
                delay(1000)
                if (bookInfo.bookType != AniBookType.ELLA.getName()) {
                    // The name returned here is compared with bookId; on a mismatch the extracted
                    // folder is renamed. The rename result is only logged, and the code still goes
                    // on to mark the book finished.
                    val name = unzipService.unzipFile(bookInfo.path)
                    if (bookInfo.bookId != name) {
                        Logger.e("绘本【${bookInfo.url}】的压缩包根文件夹【$name】和服务器端返回的绘本文件根文件名【${bookInfo.bookId}】不一致，将会重命名为【${bookInfo.bookId}】")
                        Logger.d("oldPath【$destPath/$name】，newPath【$destPath/${bookInfo.bookId}】")
                        val oldFile = File("$destPath/$name")
                        if (!oldFile.exists()) {
                            Logger.d("文件【$destPath/$name】不存在")
                        }
                        val newFile = File("$destPath/${bookInfo.bookId}")
                        if (newFile.exists()) {
                            Logger.d("新文件【$destPath/${bookInfo.bookId}】已存在")
                        }
                        Logger.d("重命名:${oldFile.renameTo(newFile)}")
                    }
                }

                bookInfo.status = 4  // 下载完成
                // Setting currentPosition to length makes the saved progress show the full size.
                bookInfo.currentPosition = bookInfo.length
                // 解压完成后删除压缩包
                if (bookInfo.bookType != AniBookType.ELLA.getName()) {
                    FileUtils.delete(bookInfo.path)
                }

                persistDownloadState(bookInfo)
                // Listeners are called on the main thread; the sound plays on IO only after all of
                // them have returned.
                withContext(Dispatchers.Main) {
                    listeners.forEach {
                        it.onDownloadFinish(
                            taskId,
                            bookInfo
                        )
                    }
                }
                SoundHelper.play(R.raw.service_download_succeed)
            }
        }
    }

    override fun singleSuccess(taskId: String, downloaderConfig: DownloaderConfig) {
    }

    /** 保存下载的绘本对象*/
    private fun saveBookInfo(
        resourceUrl: String,
        config: DownloaderConfig,
        bookType: AniBookType
    ): Job {
        return scope.launch(Dispatchers.IO) {
            val taskId = config.fileName  // 任务id
            // 绘本任务名，对于艾拉绘本的情况下，taskId是资源包id，取艾拉的bookName即为绘本名
            val bookName = if (bookType == AniBookType.ELLA) {
                // The book name comes from EllaHelper for ELLA; otherwise the last four characters
                // of fileName are cut off, so "cat01.zip" gives "cat01". A fileName shorter than
                // four characters would throw.
                EllaHelper.obtainBookName(config.fileName)
            } else {
                config.fileName.subSequence(0, config.fileName.length - 4)
                    .toString()
            }
            val bookFilePath = "${config.parentFile}/${config.fileName}"  // 绘本文件路径

            val bookInfo = LocalBookInfo(
                startTime = System.currentTimeMillis(),
                url = resourceUrl,
                path = bookFilePath,
                fileName = config.fileName,
                bookId = bookName,
                bookType = bookType.getName(),

            ).apply {
                // This replaces the startTime passed to the constructor with a slightly later
                // timestamp.
                startTime = System.currentTimeMillis()
                status = 0  // 等待下载
                this.taskId = taskId
            }.also {
                // Reusing the same fileName replaces the earlier entry, and callbacks then work on
                // the new object.
                synchronized(bookInfoMap) { bookInfoMap[taskId] = it }
            }

            // A row is inserted only when none exists for this path; an existing row is left as it
            // is here.
            if (bookInfoDao.findByPath(bookFilePath) == null) {
                bookInfoDao.insert(bookInfo)
            }
            Logger.d("保存书籍信息，taskId = $taskId")
            // The cache entry for this bookId now shares the same object, so status changes made
            // by the callbacks are visible through it.
            SignStateCache.aniBookCache[bookInfo.bookId]?.localBookInfo = bookInfo
        }
    }

    /** 持久化绘本的下载信息*/
    private suspend fun persistDownloadState(localBookInfo: LocalBookInfo) {
        // The DAO update runs on IO, so this can be called from Main-dispatched coroutines.
        withContext(Dispatchers.IO) {
            bookInfoDao.update(localBookInfo)
        }
    }

    /** 检查bookInfo是否为空*/
    private fun checkBookInfoExists(taskId: String, localBookInfo: LocalBookInfo?): Boolean {
        if (localBookInfo == null) {
            Logger.e("找不到taskId【$taskId】对应的书籍信息")
            return false
        }
        return true
    }

    /** 通知下载失败*/
    override fun globalFail(
        taskId: String,
        e: MultiDownloaderException,
        successList: MutableList<DownloaderConfig>?,
        finalList: MutableList<DownloaderConfig>?,
    ) {
        Logger.d("【$taskId】onFail")
        scope.launch(Dispatchers.Main) {
            val bookInfo = synchronized(bookInfoMap) { bookInfoMap[taskId] }
            if (!checkBookInfoExists(taskId, bookInfo) || bookInfo == null) {
                return@launch
            }
            bookInfo.status = 3  // 下载失败
            // The failed state is saved before any listener hears about it.
            persistDownloadState(bookInfo)
            listeners.forEach {
                it.onDownloadFail(taskId, bookInfo, e)
            }
        }
    }

    override fun singleFail(taskId: String, e: DownloaderException) {
    }

    /** 通知下载进度*/
    override fun singleProcess(
        taskId: String,
        currentOffset: Long,
        totalLength: Long,
        per: Double
    ) {
        // This runs on the downloader's thread and changes fields directly; the only thing moved
        // to a coroutine is saving the first progress.
        val bookInfo = synchronized(bookInfoMap) { bookInfoMap[taskId] }
        if (!checkBookInfoExists(taskId, bookInfo)) {
            return
        }
        if (bookInfo != null) {
            // length is still 0 only before the first progress call. For example, the first call
            // with totalLength 5000 sets length to 5000, so later calls only update memory until a
            // status change is saved.
            val isFirstDownload = bookInfo.length == 0L  // 判断是否为第一次下载
            bookInfo.status = 1  // 下载中
            bookInfo.length = totalLength
            bookInfo.currentPosition = currentOffset
            bookInfo.per = per
            if (isFirstDownload) {
                scope.launch(Dispatchers.IO) { persistDownloadState(bookInfo) }
            }
        }
    }

    /** 通知下载进度*/
    override fun globalProcess(
        taskId: String, currentOffset: Long,
        totalLength: Long, per: Double,
        speed: Long
    ) {
        Logger.d("【$taskId】onProgress, per = $per")
        scope.launch(Dispatchers.Main) {
            listeners.forEach {
                val bookInfo = synchronized(bookInfoMap) { bookInfoMap[taskId] }
                if (!checkBookInfoExists(taskId, bookInfo)) {
                    return@forEach
                }
                bookInfo?.let { info ->
                    if (startTimeMap[taskId] == null) {
                        info.startTime = System.currentTimeMillis()
                        startTimeMap[taskId] = info.startTime
                    }
                    it.onDownloadProgress(
                        taskId, info, currentOffset, totalLength,
                        per,
                    )
                }
            }
        }
    }

    /**
     * Reports only when the sign-state cache has an entry for this bookId. used_time is whole
     * seconds from integer division, so 12,800 ms becomes "12".
     */
    private fun reportDownloadSuccess(bookInfo: LocalBookInfo?) {
        bookInfo?.run {
            SignStateCache.aniBookCache[bookId]?.run {
                AnalyticsTracker.loadFinish {
                    put(
                        "used_time",
                        ((System.currentTimeMillis() - startTime) / 1000).toString()
                    )
                    put("book_name", title)
                    put("book_id", bookId ?: "")
                    put("source", bookType.getName())
                    put("custom_state", "下载")
                }
            }
        }
    }
}
