/*
 * Answers download-state questions about a book and opens it. It looks up the download or action
 * service on each call rather than holding one, so a service that is not registered yet just
 * yields false. The four accessors all return this same object. isBookDownloaded, hasDownloadTask,
 * isInDownloadQueue and jumpBookReader only forward to isDownloaded, isDownloading and openBook.
 */
package com.jaltetro.huiben.widget

import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.DownloadServiceLocator

/**
 * 绘本的下载状态与打开：下载状态问下载服务，打开交给绘本服务（从当前页面打开）。
 */
object BookServiceHelper {
    /**
     * get, getInstance, getBookService and instance all return the object itself, so Java callers
     * can reach it statically under any of these names.
     */
    @JvmStatic
    fun get(): BookServiceHelper = this

    @JvmStatic
    fun getInstance(): BookServiceHelper = this

    @JvmStatic
    fun getBookService(): BookServiceHelper = this

    /**
     * The JvmName makes the Java getter instance() rather than getInstance(), which would clash
     * with the method of that name above.
     */
    @get:JvmName("instance")
    @JvmStatic
    val instance: BookServiceHelper
        get() = this

    /** 绘本已下载完成 */
    fun isDownloaded(bookBean: AniBookBean): Boolean {
        // With no download service the book counts as not downloaded.
        val service = DownloadServiceLocator.downloadService ?: return false
        // Prefers the local record already on the bean, and otherwise asks the service for one by
        // book code and type.
        val localBook = bookBean.localBookInfo ?: service.getLocalBook(bookBean.bookCode, bookBean.bookType)
        return service.isBookDownloaded(localBook)
    }

    fun isBookDownloaded(bookBean: AniBookBean): Boolean = isDownloaded(bookBean)

    /** 有这本书的下载任务（下载中或排队中） */
    fun isDownloading(localBookInfo: LocalBookInfo): Boolean =
        DownloadServiceLocator.downloadService?.isBookDownloading(localBookInfo.bookId) == true

    fun hasDownloadTask(localBookInfo: LocalBookInfo): Boolean = isDownloading(localBookInfo)

    fun isInDownloadQueue(localBookInfo: LocalBookInfo): Boolean = isDownloading(localBookInfo)

    /**
     * 从当前页面打开绘本
     * @return 是否交给了绘本服务
     */
    fun openBook(bookBean: AniBookBean): Boolean {
        // Returns false without opening when there is no top activity or no action service. True
        // only means the request was handed to the service.
        val activity = ActivityTracker.getTopActivity() ?: return false
        val service = ActionServiceProvider.getService() ?: return false
        service.openBook(activity, bookBean)
        return true
    }

    fun jumpBookReader(bookBean: AniBookBean): Boolean = openBook(bookBean)
}
