/*
 * Implements DownloadService for book downloads under a content root directory, with one subfolder
 * per book type. Zip books go through DownloadManager.downloadGroup with a shared
 * NewDownloadCallbackManager. That manager holds the taskInfoMap and successBooks collections that
 * the query methods read. Static picture books are handed to PicPageDownloadDelegate. Both paths
 * first swap in replacement URLs kept by FailGarveToManager or PicFailGarveToManager. On
 * construction, a background coroutine loads stored book records into those collections, so
 * queries made before it finishes can find nothing.
 */
package com.jaltetro.huiben.service.download

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.anibook.jojo.pic.LoadListener
import com.jaltetro.huiben.anibook.jojo.pic.UrlEncodeUtils
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.ServiceResourceIds
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.util.SoundHelper
import download2.DownloadEntity
import download2.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2

class NewDownloadServiceImpl : DownloadService {
    private val bookDir: File
    private val scope: CoroutineScope
    private val callbackManager: NewDownloadCallbackManager
    private val picPageDelegate: PicPageDownloadDelegate
    /**
     * Lets a new sound start only after the previous one ends; it is set back to true only by the
     * onPlayInterrupted callback.
     */
    private var canPlaySound = true

    init {
        val appContext: Application = Utils.getApp()
        val path = OpenBookHelper.getContentRootDir(appContext)
        bookDir = File(path)
        scope = MainScope()
        callbackManager = NewDownloadCallbackManager()
        //静态绘本的下载
        picPageDelegate = PicPageDownloadDelegate()
        //加载本地入库书籍
        scope.launch(Dispatchers.IO) {
            callbackManager.bookInfoDao?.let {
                it.getAll()?.let { allBooks ->
                    callbackManager.successBooks.addAll(allBooks)
                    allBooks.forEach { book ->
                        //状态不为4的书籍改为状态2，并加入任务表
                        if (book.status != 4) {
                            book.status = 2
                            synchronized(callbackManager.taskInfoMap) {
                                callbackManager.taskInfoMap.put(
                                    book.fileName,
                                    book
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun playSound() {
        if (!canPlaySound) {
            Logger2.i("音频还在播放")
            return
        }
        canPlaySound = false
        SoundHelper.play(ServiceResourceIds.thirdResId, 4000, false, onPlayInterrupted = {
            canPlaySound = true
        })
    }

    override fun isBookDownloaded(localBookInfo: LocalBookInfo?): Boolean {
        if (localBookInfo == null) {
            return false
        }
        // Returns true only if taskInfoMap has an entry under the book's taskId; a null book gives
        // false.
        return synchronized(callbackManager.taskInfoMap) { callbackManager.taskInfoMap[localBookInfo.taskId] } != null
    }

    override fun clear() {
        // Cancels running tasks before wiping their records, then empties successBooks and, under
        // its lock, taskInfoMap.
        DownloadManager.cancelAll()
        DownloadManager.clearRecords()
        callbackManager.successBooks.clear()
        synchronized(callbackManager.taskInfoMap) { callbackManager.taskInfoMap.clear() }
    }

    /**
     * 静态绘本图片单独下载
     *
     * @param context
     * @param bookCode 绘本code
     * @param resList 需要下载的图片列表
     * @param picLoadCallback 下载回调
     */
    override fun downloadResources(
        context: FragmentActivity,
        downloadGroupTaskId: String,
        bookCode: String,
        resList: List<String>,
        picLoadCallback: LoadListener
    ) {
        Logger2.i("批量下载静态绘本文件, taskId = ${downloadGroupTaskId}")
        // An empty list fails at once through onError instead of starting an empty batch.
        if (resList.isEmpty()) {
            Logger2.w("下载失败，静态绘本资源列表为空")
            picLoadCallback?.onError(RuntimeException("下载失败，静态绘本资源列表为空"))
            return
        }
        //根据失败url的域名列表，修改读取的资源列表
        val glideModelUrlList: List<String> =
            PicFailGarveToManager.checkUrlList(downloadGroupTaskId, resList)

        // Files land in <book type dir>/<bookCode>, each named by UrlEncodeUtils.encodeFileName of
        // its URL.
        val path = getBookDir(AniBookType.JOJO_PIC) + "/" + bookCode
        val bookTasks = ArrayList<DownloadEntity>()
        glideModelUrlList.forEach { url ->
            Logger2.i("url = $url")
            val fileName = UrlEncodeUtils.encodeFileName(url)
            Logger2.i("fileName = $fileName")
            bookTasks.add(DownloadEntity(url = url, filePath = path, fileName = fileName))
        }
        picPageDelegate.downloadPageList(
            context, bookCode, downloadGroupTaskId, bookTasks,
            picLoadCallback
        )
    }

    /**
     * 获取本地已下载成功的本地绘本数据
     */
    override fun getLocalBook(bookCode: String, bookType: AniBookType): LocalBookInfo? {
        // Picture books are looked up by the bare bookCode, while JOJO and SHERLOCK books use
        // "<bookCode>.zip", the task id from startBookDownload; for example "a1" looks up
        // "a1.zip". Other types give null.
        return when (bookType) {
            AniBookType.JOJO_PIC -> {
                //静态绘本逻辑，通过bookCode来存取本地数据
                synchronized(callbackManager.taskInfoMap) { callbackManager.taskInfoMap[bookCode] }
            }
            AniBookType.JOJO, AniBookType.SHERLOCK -> {
                synchronized(callbackManager.taskInfoMap) { callbackManager.taskInfoMap["$bookCode.zip"] }
            }
            else -> {
                null
            }
        }
    }

    override fun getLocalBooks(): MutableList<LocalBookInfo> {
        // Returns the callback manager's own list, which clear() also empties.
        return callbackManager.successBooks
    }

    override fun isBookDownloading(bookCode: String): Boolean {
        // True whenever either failure manager still holds a domain entry for this bookCode.
        return FailGarveToManager.domainMap[bookCode] != null ||
                PicFailGarveToManager.newPicDomainMap[bookCode] != null
    }

    override fun startBookDownload(resourceUrl: String, bookCode: String, bookType: AniBookType) {
        Logger2.i("下载文件, taskId = $bookCode")
        // "<bookCode>.zip" serves as the file name, the task id and the group id; for example "a1"
        // becomes "a1.zip".
        val filePath = bookCode + ".zip"
        //判断该书是否有历史域名
        val url = FailGarveToManager.checkUrl(bookCode, resourceUrl)
        val task = DownloadEntity(
            url = url,
            filePath = getBookDir(bookType),
            fileName = filePath,
            taskId = filePath
        )
        SignStateCache.stringCache[bookCode] = filePath
        //添加一个任务
        callbackManager.onPre(filePath, url, task, bookType)
        playSound()
        DownloadManager.downloadGroup(
            multiDownloadEntity = MultiDownloadEntity(
                taskId = filePath,
                tasks = arrayListOf(
                    task
                )
            ), callback = callbackManager
        )
    }

    override fun addDownloadListener(listener: BookDownloadListener) {
        callbackManager.addListener(listener)
    }

    override fun removeDownloadListener(listener: BookDownloadListener) {
        callbackManager.removeListener(listener)
    }

    fun getBookDir(bookType: AniBookType): String {
        // Builds "<absolute root>/<type name>"; downloadResources appends "/<bookCode>" to this
        // path.
        return "${bookDir.absolutePath}/${bookType.getName()}"
    }

    override fun stopAllTask() {
        // Cancels tasks but, unlike clear(), keeps records and in-memory collections.
        DownloadManager.cancelAll()
    }
}
