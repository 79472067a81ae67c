/*
 * Opens and plays picture-only picture books. Before a book opens it checks the network and free
 * storage. It then builds an AniBookPlayer with this object as the page-load delegate; for each
 * batch of pages the player asks for, it gathers the image and audio URLs and passes them to the
 * download service. It also fetches book resources in trial or formal read mode and makes sure the
 * book's index JSON is saved locally, downloading it again when the saved file name no longer
 * matches the encoded download path. toRead needs OpenBookHelper.cachedBook and currentBookPath to
 * be set first, and each call links its new ChainDelegate to the one kept from the previous call.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.anibook.jojo.pic.IPicLoadDelegate
import com.jaltetro.huiben.anibook.jojo.pic.LoadListener
import com.jaltetro.huiben.anibook.jojo.pic.PicBookData
import com.jaltetro.huiben.anibook.jojo.pic.PicLoadData
import com.jaltetro.huiben.anibook.jojo.pic.PicPlayerBuilder
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksPageInfo
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksPageInfoItem
import com.jaltetro.huiben.anibook.jojo.pic.UrlEncodeUtils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.toBookType
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.service.DialogType
import com.jaltetro.huiben.service.book.pic.ChainDelegate
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.util.AniResHelper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * 纯图片绘本逻辑（JOJO_PIC）
 */
object OpenJoJoPicDelegate : OpenJoJoDelegate(), IPicLoadDelegate {

    /**
     * storageCheckSize returns this value whatever size is asked for: 200 * 1024 * 1024 =
     * 209,715,200 bytes.
     */
    const val storage = 200 * 1024 * 1024L
    /**
     * Lives on a singleton, so it survives between books; each toRead passes it to the new
     * ChainDelegate and then replaces it with that new one.
     */
    private var mLastChainDelegate: ChainDelegate? = null

    /**
     * The click is recorded before any check. Off Wi-Fi, reading starts only from the dialog's
     * callback, which shows the title and the resource size (0 when resBean or its size is
     * missing); on Wi-Fi it starts at once.
     */
    override fun checkEnvironment(context: Context, bookBean: AniBookBean, bookPath: String) {
        BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_NORMAL, context)
        if (!NetworkUtils.isWifiConnected()) {
            dialogWhenNetError(context, bookBean.title, bookBean.resBean?.storage ?: 0, false) {
                toStartReadBook(context, bookBean, bookPath)
            }
        } else {
            toStartReadBook(context, bookBean, bookPath)
        }
    }

    /**
     * Does nothing but log unless the cached book exists and is JOJO_PIC; currentBookPath!! throws
     * if the path was never set.
     */
    override fun toRead(context: FragmentActivity, autoRead: Boolean) {
        val pickBookBean = OpenBookHelper.cachedBook
        if (pickBookBean == null || pickBookBean.bookType != AniBookType.JOJO_PIC) {
            Logger2.i("curBookBean is null,or bookType is err")
            return
        }
        // Worked out once here and passed to the player; getResource works it out again for each
        // request.
        val isTryRead = isTryRead(pickBookBean)
        AniBookPlayer()
            .setBookPath(OpenBookHelper.currentBookPath!!)
            .setPublisher(pickBookBean.bookType.toBookType())
            .setAutoPlay(autoRead)
            .setCustomControllerView(PicSupportTryReadController::class.java)
            .setPlayer(PicPlayerBuilder::class.java)
            .withBgm(pickBookBean.bgAudio ?: "")
            .withTryRead(isTryRead)
            .withPicLoadDelegate(this)
            .withChainDelegate(
                ChainDelegate(
                    context,
                    pickBookBean,
                    mLastChainDelegate
                ).also {
                    // Kept so that the next toRead can pass this delegate to its successor.
                    mLastChainDelegate = it
                })
            .withPicBookData(PicBookData(pickBookBean.bookCode, pickBookBean.resId ?: ""))
            .play(context)

        // Sent only after play() has been called on the builder.
        OpenBookHelper.sendOpenBookState(pickBookBean)
    }

    /**
     * 加载页面的图片和音频缓存资源，缓存完成后，返回回调，开启绘本播放
     */
    override fun loadPageInfoItemRes(
        context: FragmentActivity,
        picLoadData: PicLoadData, callback: LoadListener
    ) {
        // Uses the code from picLoadData if it is non-empty, otherwise the cached book's code,
        // otherwise "".
        val curBookCode =
            picLoadData.picBookData?.bookCode.takeIf { it.isNullOrEmpty().not() }
                ?: (OpenBookHelper.cachedBook?.bookCode ?: "")
        val curTaskId =
            generateDownloadGroupTaskId(curBookCode, picLoadData.pageInfoItem)
        // URLs are added page by page, each page's pictures before its text audio; null contents,
        // picture lists or audio entries add nothing.
        val resArray = ArrayList<String>()
        picLoadData.pageInfoItem.forEach { itemList ->
            itemList.pageContents?.let {
                it.pagePic?.forEach { url ->
                    resArray.add(url)
                }
                it.pageText?.forEach { item ->
                    item.audio?.let { url ->
                        resArray.add(url)
                    }
                }
            }
        }
        // When downloadService is null the safe call skips the download, and the callback is never
        // invoked.
        downloadService?.downloadResources(context, curTaskId, curBookCode, resArray, callback)
    }

    /**
     * For example, bookCode "B1" with pageOrder values 3 and 4 gives "B1-3-4"; a null pageOrder
     * leaves an empty segment ("B1-3-"), and an empty list gives "B1-".
     */
    private fun generateDownloadGroupTaskId(
        bookCode: String,
        list: List<PictureBooksPageInfoItem>
    ): String {
        return bookCode + "-" + list.joinToString(separator = "-") {
            (it.pageOrder ?: "").toString()
        }
    }

    /**
     * When the space check fails, the book is not opened and the only action is a log line.
     */
    private fun toStartReadBook(context: Context, bookBean: AniBookBean, bookPath: String) {
        if (checkAvailableSize(context, bookBean, bookBean.resBean)) {
            startReadBook(bookBean, bookPath)
        } else {
            Logger2.i("内存不够")
        }
    }

    /**
     * Read type is "TRIAL_READ" when isTryRead holds, otherwise "FORMAL_READ".
     */
    override suspend fun getResource(
        resourceId: String?,
        resourceType: String,
        bookBean: AniBookBean
    ): AniBookResource? {
        return AniResHelper.getResource(
            resourceId,
            resourceType,
            if (isTryRead(bookBean)) "TRIAL_READ" else "FORMAL_READ"
        )
    }

    /**
     * 非会员、未单独购买且非免费的绘本为试读
     */
    fun isTryRead(aniBookBean: AniBookBean?): Boolean {
        // A missing book is treated as a trial read.
        if (aniBookBean == null) {
            return true
        }
        // Formal reading needs only one of these: a VIP user, single access to this book, or a
        // free book.
        return !(userService.isVip() || aniBookBean.hasSingleAccess() || aniBookBean.isFree)
    }

    override fun getLoadingDialog(): DialogFragment? {
        return DialogServiceProvider.getDialogService()?.createLoadingDialog(DialogType.LOADING)
    }

    /**
     * needStorage is ignored.
     */
    override fun storageCheckSize(needStorage: Long): Long = storage

    /**
     * Returns true only when the formal-read resource resolves and an index JSON file for the book
     * exists locally afterwards, whether it was already there or has just been downloaded.
     */
    override suspend fun refreshIndexJsonWithFormalRead(picBookData: PicBookData?): Boolean {
        if (picBookData == null) {
            Logger2.w("refreshIndexJsonWithFormalRead,picBookData is null")
            return false
        }
        val aniBookResource = AniResHelper.getResource(
            resourceId = picBookData.resId,
            resourceType = "HB",
            readType = "FORMAL_READ"
        )
        if (aniBookResource == null) {
            Logger2.w("refreshIndexJsonWithFormalRead,aniBookResource is null")
            return false
        }
        val indexJsonFile =
            checkAndDownLoadIndexJson(
                Utils.getApp(),
                AniBookType.JOJO_PIC,
                picBookData.bookCode,
                aniBookResource
            )
        if (indexJsonFile == null) {
            Logger2.w("refreshIndexJsonWithFormalRead,indexJsonFile is null")
            return false
        }
        return true
    }

    /**
     * 检测index.json文件文件，如果本地不存在，则请求json 并进行保存
     * - 为了防止同一文件夹下存在多个json文件，新的index.json文件进行存储之前，会把以前的index.json文件进行删除
     * - 对同一文件夹下多于1个json文件，全部删除
     * @return 返回本地index.json文件
     */
    suspend fun checkAndDownLoadIndexJson(
        context: Context,
        bookType: AniBookType,
        bookCode: String,
        aniBookResource: AniBookResource
    ): File? {
        // With no download path the failure handler runs and null is returned before any disk or
        // network work.
        val downloadPath = aniBookResource.getFileDetailResByType(bookType)?.downloadPath
        if (downloadPath.isNullOrEmpty()) {
            handOnResFail()
            return null
        }
        // All directory, file and blocking network work below runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {

            val bookDir = File(OpenBookHelper.buildBookFilePath(context,bookType,bookCode))
            // 如果不存在，创建文件夹
            if (bookDir.exists().not()) {
                Logger2.e("文件夹不存在，创建文件夹")
                bookDir.mkdirs()
            } else {
                // 文件存在，下面需要检测 多于1个json文件 进行全部删除
                val jsonFiles =
                    bookDir.listFiles()?.filter { it.name.endsWith(".json") }
                // A lone JSON file is kept so its name can be compared below; only two or more are
                // all deleted.
                if ((jsonFiles?.size ?: 0) > 1) {
                    Logger2.e("存在多个json文件，全部删除")
                    jsonFiles?.forEach { it.delete() }
                }
            }

            // The expected local name comes from the download path, so a file with this name
            // counts as up to date.
            val json_file_name = UrlEncodeUtils.encodeFileName(downloadPath)

            val localJsonFile =
                bookDir.listFiles()?.firstOrNull { it.name.endsWith(".json") }

            if (localJsonFile != null) {
                val fileName = localJsonFile.name
                // A name match returns the saved file with no network request.
                if (fileName == json_file_name) {
                    return@withContext localJsonFile
                }
            }
            // A JSON file under another name is deleted before the new one is written.
            localJsonFile?.let {
                Logger2.e("存在名称不同的json文件先进行删除")
                it.delete()
            }

            val newJsonFile = File(bookDir,json_file_name)

            // 文件不存在
            val pageContent = getPageContent(downloadPath)
            if (pageContent == null) {
                Logger2.w("下载失败，获取数据失败：$downloadPath")
                handOnResFail()
                return@withContext null
            }
            // The file is written only when the text parsed into PictureBooksPageInfo; the raw
            // response text is saved, not the parsed object.
            if (pageContent.second != null) {
                Logger2.e("将json文件保存到文件夹中")
                FileOutputStream(newJsonFile).use {
                    it.write(pageContent.first?.toByteArray())
                }
            } else {
                Logger2.w("下载失败，获取数据失败：$downloadPath")
                return@withContext null
            }

            return@withContext newJsonFile
        }
    }

    /**
     * 请求index.json文件
     * @return 返回json数据，包含Pair<String, PictureBooksPageInfo?>
     */
    private fun getPageContent(downloadPath: String): Pair<String?, PictureBooksPageInfo?>? {
        // Returns the raw body text paired with its parsed form, or null on a non-success status
        // or any thrown error, including a parse failure.
        return try {
            val req = Request.Builder().url(downloadPath).build()
            // execute() is a synchronous OkHttp call, so callers must keep it off the main thread.
            val response = NetManager.getInstance().getOkHttpClient().newCall(req).execute()
            if (response.isSuccessful) {
                val text = response.body?.string()
                text to GsonUtils.fromJson(text, PictureBooksPageInfo::class.java)
            } else {
                // The response is closed here; on success, reading the body with string() consumes
                // it instead.
                response.close()
                Logger2.w("获取json数据失败，path: " + downloadPath)
                null
            }
        } catch (e: Throwable) {
            Logger2.e(e, "网络错误，请求json失败")
            null
        }
    }

}
