/*
 * Prepares a picture book for reading and then opens it. handle reads the page list from a JSON
 * file in the book directory on the IO dispatcher. It takes at most the first PRE_PAGE_NUM pages
 * and passes them, with the book data from the request's JoJoPicDelegateOption, to that option's
 * load delegate. It suspends until LoadCallback resumes it with success or failure, then starts
 * PictureBooksActivity with the params bean and asks for the loading dismissal. Each failure on
 * this path is thrown as a RuntimeException to the caller.
 */
package com.jaltetro.huiben.anibook.jojo.pic.chain

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.huiben.anibook.jojo.pic.IPicLoadDelegate
import com.jaltetro.huiben.anibook.jojo.pic.JoJoPicDelegateOption
import com.jaltetro.huiben.anibook.jojo.pic.LoadListener
import com.jaltetro.huiben.anibook.jojo.pic.PicLoadData
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksActivity
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksPageInfo
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksPageInfoItem
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksStyleIds
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.log

class PreDownloadChain : IChain {

    companion object {

        // 预加载页数
        const val PRE_PAGE_NUM = 2

        /**
         * 是否已下载
         */
        fun isPageDownloaded(bookPath: String, pageInfoItem: PictureBooksPageInfoItem): Boolean {
            // A page without contents has nothing to fetch, so it counts as downloaded.
            val pageContents = pageInfoItem.pageContents ?: return true
            // Each picture index is resolved through getPic and a null path is skipped; a resolved
            // path with no file on disk makes the page incomplete, and the return inside the
            // inline lambda exits the whole function.
            pageContents.pagePic?.forEachIndexed { index, _ ->
                val pagePicPath = pageContents.getPic(index, bookPath)
                if (null != pagePicPath && !File(pagePicPath).exists()) {
                    return false
                }
            }

            pageContents.pageText?.forEach { position ->
                val audioFileName = position.audio
                val audioPath = position.getAudio(bookPath)
                // Audio is required only when the entry names an audio file and that file resolves
                // to a path.
                if (audioFileName != null
                    && audioPath != null
                    && !File(audioPath).exists()) {
                    return false
                }
            }
            return true
        }

        /**
         * 读取绘本类页面信息
         * @param bookPath 绘本数据目录
         */
        suspend fun readPictureBooksPages(bookPath: String): PictureBooksPageInfo? = withContext(Dispatchers.IO) {
            try {
                // listFiles yields null when bookPath is not a readable directory, which ends the
                // read with null.
                val fileList = File(bookPath).listFiles() ?: return@withContext null
                // Directory listing order is unspecified, so with several JSON files any one of
                // them may be picked.
                val jsonFile = fileList.firstOrNull { it.name.endsWith(".json") } ?: return@withContext null
                FileInputStream(jsonFile).use {
                    // The bytes are decoded with the platform default charset.
                    val json = String(it.readBytes())
                    return@withContext GsonUtils.fromJson(json, PictureBooksPageInfo::class.java).apply {
                        // Stamps each item with its index in the file, so the first page gets
                        // position 0.
                        forEachIndexed { index, pageInfoItem ->
                            pageInfoItem.position = index
                        }
                    }
                }
            } catch (e: Exception) {
                // Any read or parse error is logged, and the function then falls through to return
                // null.
                e.log()
            }
            return@withContext null
        }
    }

    /**
     * Bridges the delegate's listener to the suspended caller: onError resumes with false and
     * onFinish resumes with true.
     */
    class LoadCallback(private val continuation: Continuation<Boolean>) : LoadListener {
        override fun onError(e: Exception) {
            continuation.resume(false)
        }

        override fun onFinish() {
            continuation.resume(true)
        }
    }

    /**
     * 加载资源
     * @param context 上下文
     * @param picLoadData 加载数据
     * @param picLoadDelegate 加载代理
     */
    private suspend fun loadPageInfoItemRes(context: FragmentActivity, picLoadData: PicLoadData, picLoadDelegate: IPicLoadDelegate?): Boolean {
        // Suspends until the delegate calls back through LoadCallback.
        return suspendCancellableCoroutine {
            picLoadDelegate?.loadPageInfoItemRes(context, picLoadData, LoadCallback(it))
        }
    }

    /**
     * 开始阅读
     */
    private fun startRead(request: PicReadRequest) {
        val context = request.context
        val intent = Intent(context, PictureBooksActivity::class.java)
        intent.putExtra("KEY_BOOK_INFO", request.paramsBean)
        context.startActivity(intent)
    }

    override suspend fun handle(request: PicReadRequest) {
        // bookPath is required, because the page list is read from that directory.
        val bookPath = request.paramsBean.bookPath
            ?: throw RuntimeException("jojo Pic bookPath is null")
        val pictureBooksPages = readPictureBooksPages(bookPath)
        // A missing or empty page list shows a toast before the exception is thrown.
        if (pictureBooksPages.isNullOrEmpty()) {
            ToastUtils.showShort(PictureBooksStyleIds.styleSecond)
            throw RuntimeException("jojo Pic pictureBooksPages is null")
        }
        // Limits preloading to the pages that exist: 5 pages give 2, and a 1-page book gives 1.
        val preNum = PRE_PAGE_NUM.coerceAtMost(pictureBooksPages.size)
        if (preNum <= 0) {
            throw RuntimeException("jojo Pic pictureBooksPages size <=0")
        }
        // subList is a view of the first preNum pages, not a copy.
        val pageList = pictureBooksPages.subList(0, preNum)

        // 开始加载
        val option = request.paramsBean.delegateOption as JoJoPicDelegateOption
        val context = request.context
        // Book data and the load delegate come from delegateOption, which must be a
        // JoJoPicDelegateOption or the cast throws ClassCastException.
        val loadParams = PicLoadData(bookPath, option.picBookData, pageList)
        val picLoadDelegate = option.picLoadDelegate
        val isLoadItemResSuccess = loadPageInfoItemRes(context, loadParams, picLoadDelegate)
        // A failed resource load stops the chain before the reader opens.
        if (!isLoadItemResSuccess) {
            throw RuntimeException("jojo Pic loadPageInfoItemRes fail")
        }

        // 开始阅读
        startRead(request)
        // The dismissal is requested only after the reader activity has been started, with a delay
        // of 600, and only when a callback was supplied.
        request.dismissLoadingInvoke?.dismiss(600)
    }
}
