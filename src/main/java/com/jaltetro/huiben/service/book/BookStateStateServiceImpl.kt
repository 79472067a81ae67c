/*
 * Answers book-state queries registered under the route "/service/bookState". Most calls just read
 * OpenBookHelper's shared state, while the local-book check goes to a download service fetched
 * once from SoundResumeManager.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.util.SoundResumeManager

@Route(path = "/service/bookState")
class BookStateStateServiceImpl : IBookStateService {

    /**
     * Looked up on first use only; getService may return null, which checkLocalBook handles.
     */
    private val downloadServiceLazy = lazy { SoundResumeManager.getService() }
    private val downloadService get() = downloadServiceLazy.value

    /**
     * Nothing is set up here because the download service is fetched lazily on first use.
     */
    override fun init(context: Context?) {
    }

    override fun isBookAvailable(bookBean: AniBookBean): Boolean {
        return OpenBookHelper.isBookDownloaded(bookBean)
    }

    override fun getCurrentBook(): AniBookBean? {
        return OpenBookHelper.cachedBook
    }

    override fun getBookPath(context: Context): String? {
        return OpenBookHelper.getContentRootDir(context)
    }

    override fun isReading(): Boolean {
        // Reading is reported from OpenBookHelper's cardPending flag, not from any state kept in
        // this class.
        return OpenBookHelper.cardPending
    }

    override fun checkLocalBook(localBookInfo: LocalBookInfo): Boolean {
        // Returns false both when no service is available and when the service reports the book as
        // not downloaded.
        return downloadService?.isBookDownloaded(localBookInfo) ?: false
    }

}
