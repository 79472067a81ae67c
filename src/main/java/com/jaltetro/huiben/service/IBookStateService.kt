package com.jaltetro.huiben.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * ARouter provider for book state queries. Implementations are resolved at runtime rather than
 * constructed here.
 */
interface IBookStateService : IProvider {
    fun checkLocalBook(localBookInfo: LocalBookInfo): Boolean
    fun isBookAvailable(bookBean: AniBookBean): Boolean
    fun getCurrentBook(): AniBookBean?
    fun getBookPath(context: Context): String?
    fun isReading(): Boolean

    /** The same answers under the names the implementation and other callers use. */
    fun canOpenBook(bookBean: AniBookBean): Boolean
    fun isBookOpened(): Boolean
    fun isDownloaded(localBookInfo: LocalBookInfo?): Boolean
    fun getCacheDir(context: Context): String? = getBookPath(context)
    fun currentBook(): AniBookBean? = getCurrentBook()
}
