package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.DownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * Progress and completion are reported only through registered DownloadListener instances, because
 * startDownload returns nothing. Pair each add with a remove.
 */
interface IBookDownloadService : IProvider {
    /**
     * 检查书籍是否已下载完成
     *
     * @param book 要检查的书籍
     * @return 如果书籍已下载完成，则返回true；否则返回false。
     */
    fun isDownloaded(book:LocalBookInfo): Boolean = isBookDownloaded(book)


    /**
     * Cancels all tasks at once. No per-URL cancel is offered here.
     */
    fun stopAllTask()

    /**
     * 获取已下载的书籍列表
     *
     * @return 已下载书籍的列表
     */
    fun getDownloadedBooks(): MutableList<LocalBookInfo> = downloadedBookList.toMutableList()

    /**
     * 添加下载监听器
     *
     * @param listener 下载监听器，用于处理下载事件
     */
    fun addDownloadListener(listener: DownloadListener) = addListener(listener)

    /**
     * 移除下载监听器
     *
     * @param listener 下载监听器，用于处理下载事件
     */
    fun removeDownloadListener(listener: DownloadListener) = removeListener(listener)


    /**
     * 开始下载书籍
     *
     * @param url 下载链接
     */
    fun startDownload(url: String, path: String, type: AniBookType)

    /** The members under the names the implementation (AniBookDownloadServiceImpl) and the reading history use. */
    val downloadedBookList: List<LocalBookInfo>

    fun isBookDownloaded(info: LocalBookInfo?): Boolean

    fun addListener(listener: DownloadListener)

    fun removeListener(listener: DownloadListener)


}
