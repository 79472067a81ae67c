/*
 * Receives a downloader's task-level callbacks, keeps one LocalBookInfo per task id, and turns
 * each callback into a status write through DownloadUtil and a notification to the registered
 * BookDownloadListener instances on the main thread. onPre must run first for a task: it builds
 * the record, stores it in taskInfoMap and the database, and every later callback looks the record
 * up there and returns early when DownloadUtil.checkBookInfo rejects it. Work runs on a MainScope,
 * with database and file steps moved to Dispatchers.IO. On success, picture books are checked and
 * JOJO or SHERLOCK archives are unzipped before the record is marked finished.
 */
package com.jaltetro.huiben.service.download

import cn.ralneza.tools.jdownloader.exception.DownloadException
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.ServiceResourceIds
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.UnzipServiceHolder
import com.jaltetro.huiben.service.util.DownloadUtil
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.SoundResumeManager
import com.jaltetro.huiben.util.ToastUtil
import download.DownloadCallback
import download2.DownloadEntity
import download2.DownloadInfo
import logging.Logger2
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewDownloadCallbackManager : DownloadCallback {
    /**
     * Copy-on-write, so listeners can be added or removed while a forEach notification is
     * iterating over them.
     */
    val listeners = CopyOnWriteArrayList<BookDownloadListener>()
    /**
     * Written by saveBookInfo on an IO thread and read from several coroutines and from stopTask,
     * so every access is wrapped in synchronized on the map itself.
     */
    val taskInfoMap = hashMapOf<String, LocalBookInfo>()
    /**
     * Appended on every accepted globalSuccess, before the resource check or unzip outcome is
     * known.
     */
    val successBooks = CopyOnWriteArrayList<LocalBookInfo>()
    /**
     * May be null when the service locator has no database holder; saveBookInfo then skips the
     * path lookup and sets the record id to 0.
     */
    val bookInfoDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.databaseHolder()?.getAppDatabase()?.getLocalBookInfoDao()
    }
    /**
     * First progress time per task; read and written only inside globalProcess coroutines, which
     * run on the main dispatcher.
     */
    private val startTimes = hashMapOf<String, Long>()
    private val scope = MainScope()
    /**
     * Shared by all tasks, so the 500 ms throttle limits progress notifications across every task
     * together, not per task.
     */
    private var lastProgressTime = System.currentTimeMillis()

    fun addListener(listener: BookDownloadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BookDownloadListener) {
        listeners.remove(listener)
    }

    override fun onStart() {
    }

    /**
     * 全局成功回调
     */
    override fun globalSuccess(taskId: String, successList: List<DownloadInfo>) {
        Logger2.i("【${taskId}】onSuccess")
        val bookInfo = synchronized(taskInfoMap) { taskInfoMap[taskId] }
        // Returns with no state change when onPre has not stored a record for this task or
        // checkBookInfo rejects it.
        if (!DownloadUtil.checkBookInfo(taskId, bookInfo)) return
        DownloadUtil.downloadSuccessAction(bookInfo)
        successBooks.add(bookInfo!!)
        scope.launch(Dispatchers.IO) {
            // Picture books are matched here by name ignoring case, while globalFail and
            // globalProcess compare typeTag instead.
            if (bookInfo.bookType.equals(AniBookType.JOJO_PIC.getName(), true)) {
                val result = PicSourceCheck.checkResource(
                    bookInfo.bookId,
                    successList
                )
                // A failed check sets status 3 and position 0, deletes the book's folder and sends
                // listeners onStart, the same call globalFail makes; the analytics event and
                // success sound are skipped.
                if (!result) {
                    bookInfo.status = 3
                    bookInfo.currentPosition = 0
                    DownloadUtil.updateDownloadState(bookInfoDao, bookInfo)
                    Logger2.w("资源校验失败，bookId: ${bookInfo.bookId}")
                    FileUtils.delete(File(bookInfo.path).parent)  // 文件删除
                    withContext(Dispatchers.Main) {
                        listeners.forEach { it.onStart(taskId, bookInfo) }
                    }
                    ToastUtil.show(ServiceStrings.resourceCheckFailedTip)
                    return@launch
                }
            }
            AnalyseUtil.appClick {
                put("\$screen_name", "新下载组件")
                put("\$element_name", "下载成功")
                put("book_name", bookInfo.fileName)
                put("error_msg", "")
            }
            // A failed unzip returns early, leaving the status as it was and notifying no
            // listener.
            if (isJojoOrSherlockType(bookInfo)) {
                val result = unzip(bookInfo)
                if (!result) {
                    Logger2.e("解压失败")
                    return@launch
                }
            }
            // Status 4 with position equal to length marks the record finished; for example, a
            // book of length 2000000 ends with currentPosition 2000000.
            bookInfo.status = 4
            bookInfo.currentPosition = bookInfo.length
            DownloadUtil.updateDownloadState(bookInfoDao, bookInfo)
            // The loaded sound id is added to SoundResumeManager's pending list rather than played
            // here.
            SoundResumeManager.getPendingSoundIds().add(SoundHelper.loadSound(ServiceResourceIds.downloadSuccessSound))
            withContext(Dispatchers.Main) {
                listeners.forEach { it.onCancel(taskId, bookInfo) }
            }
        }
    }

    /**
     * Must be called before the downloader's other callbacks for taskId, since they all read the
     * record that saveBookInfo puts into taskInfoMap.
     */
    fun onPre(taskId: String, resourceUrl: String, entity: DownloadEntity, bookType: AniBookType) {
        Logger2.i("【${taskId}】onPre")
        scope.launch {
            // 先在 IO 线程保存书籍信息，再回到主线程通知监听者
            withContext(Dispatchers.IO) {
                saveBookInfo(taskId, resourceUrl, entity, bookType)
            }
            withContext(Dispatchers.Main) {
                // The record is read again for each listener, and its status is set to 0 before
                // each onSuccess call.
                listeners.forEach lit@ {
                    val bookInfo = synchronized(taskInfoMap) { taskInfoMap[taskId] }
                    if (!DownloadUtil.checkBookInfo(taskId, bookInfo) || bookInfo == null) return@lit
                    bookInfo.status = 0
                    it.onSuccess(taskId, bookInfo)
                }
            }
        }
    }

    /**
     * 全局失败回调
     */
    override fun globalFail(
        taskId: String,
        e: Exception,
        successList: List<DownloadInfo>?,
        failList: List<DownloadInfo>?
    ) {
        Logger2.i("【${taskId}】onFail")
        // Unlike globalSuccess, the record lookup happens inside the IO coroutine.
        scope.launch(Dispatchers.IO) {
            val bookInfo = synchronized(taskInfoMap) { taskInfoMap[taskId] }
            if (!DownloadUtil.checkBookInfo(taskId, bookInfo)) return@launch
            if (bookInfo == null) return@launch
            // Picture books hand every succeeded and failed url to PicFailGarveToManager; other
            // types pass only the first failed url, and nothing when failList is null or empty.
            if (bookInfo.bookType == AniBookType.JOJO_PIC.typeTag) { // 静态绘本
                Logger2.i("处理静态绘本的失败逻辑")
                val successUrlList = mutableListOf<String>()
                val failUrlList = mutableListOf<String>()
                successList?.forEach {
                    successUrlList.add(it.url)
                }
                failList?.forEach {
                    failUrlList.add(it.url)
                }
                PicFailGarveToManager.handleFailRes(bookInfo.bookId, successUrlList, failUrlList)
            } else {
                if (failList != null && failList.isNotEmpty()) {
                    FailGarveToManager.handleFailRes(bookInfo.bookId, failList[0].url)
                }
            }
            // Status 3 is written whatever the fail-list handling did, then listeners get onStart.
            bookInfo.status = 3
            DownloadUtil.updateDownloadState(bookInfoDao, bookInfo)
            // app内打点 - 下载失败
            AnalyseUtil.appClick {
                put("\$screen_name", "新下载组件")
                put("\$element_name", "下载失败")
                put("book_name", bookInfo.fileName)
                put("custom_state", e.message ?: "")
            }
            withContext(Dispatchers.Main) {
                listeners.forEach {
                    it.onStart(taskId, bookInfo)
                }
            }
        }
    }

    override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {
        // 不处理单个任务失败
    }

    override fun singleSuccess(taskId: String, entity: DownloadEntity) {
        // 不处理单个任务成功
    }


    /**
     * 全局进度回调
     */
    override fun globalProcess(taskId: String, per: Double) {
        Logger2.i("【${taskId}】onProgress, per = $per")
        scope.launch {
            val bookInfo = synchronized(taskInfoMap) { taskInfoMap[taskId] }
            if (!DownloadUtil.checkBookInfo(taskId, bookInfo)) return@launch
            if (bookInfo == null) return@launch
            // Only the first progress callback of a task sets startTime; later ones keep it,
            // replacing the value saveBookInfo set.
            if (startTimes[taskId] == null) {
                bookInfo.startTime = System.currentTimeMillis()
                startTimes[taskId] = bookInfo.startTime
            }
            bookInfo.per = per // 记录进度百分比
            //删除下载失败的记录
            if (bookInfo.bookType == AniBookType.JOJO_PIC.typeTag) {
                PicFailGarveToManager.removeDomain(bookInfo.bookId)
            } else {
                FailGarveToManager.removeDomain(bookInfo.bookId)
            }
            withContext(Dispatchers.Main) {
                // The throttle runs after per and the failure records are updated, so only the
                // listener call is dropped; callbacks 300 ms and 600 ms after the last notified
                // one notify only at 600 ms.
                if (!isProgressIntervalElapsed()) return@withContext
                listeners.forEach { it.onProgress(taskId, bookInfo, per) }
            }
        }
    }

    /**
     * 进度回调节流：距上次回调超过 500 ms 才返回 true
     */
    private fun isProgressIntervalElapsed(): Boolean {
        val currentTime = System.currentTimeMillis()
        val intervalMs = 500L
        // Strictly greater, so a call exactly 500 ms after the last accepted one is still
        // rejected.
        if (currentTime - lastProgressTime > intervalMs) {
            lastProgressTime = currentTime
            return true
        }
        return false
    }

    private fun isJojoOrSherlockType(bookInfo: LocalBookInfo): Boolean {
        return bookInfo.bookType.equals(AniBookType.JOJO.getName(), true) ||
                bookInfo.bookType.equals(AniBookType.SHERLOCK.getName(), true)
    }

    private suspend fun saveBookInfo(
        taskId: String,
        resourceUrl: String,
        entity: DownloadEntity,
        bookType: AniBookType
    ) {
        // ELLA ids are parsed from the file name, picture books use the task id, and other types
        // drop the last four characters, so "abc.zip" becomes "abc"; a name shorter than four
        // characters makes subSequence throw.
        val bookId = when (bookType) {
            AniBookType.ELLA -> EllaHelper.parseBookId(entity.fileName)
            AniBookType.JOJO_PIC -> taskId
            // 去掉文件名末尾的 4 个字符（扩展名）
            else -> entity.fileName.subSequence(0, entity.fileName.length - 4).toString()
        }
        // The same path is the key for findByPath below, so a repeated download of one file reuses
        // its existing row id.
        val path = entity.filePath + "/" + entity.fileName
        val bookInfo = LocalBookInfo(
            0L, System.currentTimeMillis(), resourceUrl, path, entity.fileName, bookId,
            0L, bookType.getName(), 0L, 0
        )
        bookInfo.startTime = System.currentTimeMillis()
        bookInfo.status = 0
        bookInfo.taskId = taskId
        // The record is published to taskInfoMap before its id is assigned from the database.
        synchronized(taskInfoMap) { taskInfoMap[taskId] = bookInfo }
        // 已存在同路径记录时沿用其 id，否则插入新记录
        val savedInfo = bookInfoDao?.findByPath(path)
        if (savedInfo != null) {
            bookInfo.id = savedInfo.id
        } else {
            bookInfo.id = bookInfoDao?.insert(bookInfo) ?: 0L
        }
        Logger2.i("保存书籍信息，taskId = $taskId")
        // The same object is stored in the cached bean, so later status changes made here are
        // visible through the cache.
        val bean = SignStateCache.aniBookCache[bookInfo.bookId]
        if (bean != null) {
            bean.localBookInfo = bookInfo
        }
    }

    private suspend fun unzip(bookInfo: LocalBookInfo): Boolean {
        val sourcePath = bookInfo.path
        val destPath = File(sourcePath).parent
        // A missing unzip service counts as failure, because null == true is false.
        val result = UnzipServiceHolder.service()?.unZip(sourcePath, destPath!!) == true
        if (!result) {
            Logger2.w("解压失败，sourcePath = $sourcePath, destPath = $destPath")
            // On failure only the destPath/bookId folder is removed; the archive itself stays.
            val bookFolder = destPath + "/" + bookInfo.bookId
            if (FileUtils.isFileExists(bookFolder)) FileUtils.delete(bookFolder)
            return false
        }
        Logger2.i("解压成功，destPath = $destPath")
        // Waits one second after extraction, then requires the archive to still exist, since its
        // root folder name is read from it next.
        delay(1000)
        if (!FileUtils.isFileExists(bookInfo.path)) {
            Logger2.e("文件不存在")
            return false
        }
        val folderName = UnzipServiceHolder.service()?.getZipRootFolder(bookInfo.path)
        // A root folder that differs from bookId is renamed so the book ends up at
        // destPath/bookId, e.g. root "x1" with bookId "b7" moves destPath/x1 to destPath/b7; the
        // rename result is only logged, so the method still returns true.
        if (bookInfo.bookId != folderName) {
            Logger2.e(
                "绘本【${bookInfo.url}】的压缩包根文件夹【$folderName】和服务器端返回的绘本文件根文件名【${bookInfo.bookId}】不一致，将会重命名为【${bookInfo.bookId}】"
            )
            val oldPath = "$destPath/$folderName"
            val newPath = "$destPath/${bookInfo.bookId}"
            Logger2.i("oldPath【$oldPath】，newPath【$newPath】")
            if (!File(oldPath).exists()) {
                Logger2.i("文件【$oldPath】不存在")
            }
            if (File(newPath).exists()) {
                Logger2.i("新文件【$newPath】已存在")
            }
            val renamed = File(oldPath).renameTo(File(newPath))
            Logger2.i("重命名:$renamed")
        }
        // The archive is deleted only after extraction and the root folder check.
        FileUtils.delete(bookInfo.path)
        return true
    }
}
