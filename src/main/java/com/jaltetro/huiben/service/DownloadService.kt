/*
 * Declares picture-book download and local lookup. Callers check state with isBookDownloading or
 * isBookDownloaded, and read local copies by code and AniBookType or all at once. They start work
 * with startBookDownload or downloadResources and follow progress through the BookDownloadListener
 * instances they register. An instance is obtained through the DownloadServiceLocator lookups.
 */
package com.jaltetro.huiben.service

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.anibook.jojo.pic.LoadListener
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo

interface DownloadService {

    /**
     *
     *根据code判断是否正在下载
     */
    fun isBookDownloading(bookCode:String):Boolean

    /**
     *获取本地全部绘本信息
     */
    fun getLocalBooks():List<LocalBookInfo>

    /**
     *根据code 查询对应的信息
     */
    fun getLocalBook(bookCode: String, bookType: AniBookType): LocalBookInfo?

    /**
     *判断该绘本是否被删除了
     */
    fun isBookDownloaded(bookInfo: LocalBookInfo?): Boolean

    /**
     *绘本下载
     */
    fun startBookDownload(
        resourceUrl: String,
        bookCode: String,
        bookType: AniBookType
    )

    /**
     *停止绘本下载任务
     */
    fun stopAllTask()

    /**
     * Loads a list of resource strings for one book under a group task id, bound to an activity,
     * and reports through the LoadListener.
     */
    fun downloadResources(
        context: FragmentActivity,
        downloadGroupTaskId: String,
        bookCode: String,
        resList: List<String>,
        picLoadCallback: LoadListener
    )

    /**
     * 添加下载监听
     */
    fun addDownloadListener(listener: BookDownloadListener)
    /**
     * Pass the same instance that was given to addDownloadListener.
     */
    fun removeDownloadListener(listener: BookDownloadListener)

    fun clear()

}
