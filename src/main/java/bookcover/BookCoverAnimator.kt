/*
 * Exposes two BookCoverBinder operations under two names each. bind and initBooks both call
 * bindBookCovers. update and updateBooks both call updateDownloadState.
 */
package bookcover

import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.RvBookItemBean

/**
 * The cover binding of [BookCoverBinder] under the names its other callers use.
 */
object BookCoverAnimator {
    @JvmStatic
    fun bind(topBook: AniBookCoverView, bottomBook: AniBookCoverView, bean: RvBookItemBean) =
        BookCoverBinder.bindBookCovers(topBook, bottomBook, bean)

    @JvmStatic
    fun initBooks(topBook: AniBookCoverView, bottomBook: AniBookCoverView, bean: RvBookItemBean) =
        BookCoverBinder.bindBookCovers(topBook, bottomBook, bean)

    /**
     * The bean comes first in these two, while the binding methods take it last.
     */
    @JvmStatic
    fun update(bean: RvBookItemBean, topBook: AniBookCoverView, bottomBook: AniBookCoverView, localBookInfo: LocalBookInfo) =
        BookCoverBinder.updateDownloadState(bean, topBook, bottomBook, localBookInfo)

    @JvmStatic
    fun updateBooks(bean: RvBookItemBean, topBook: AniBookCoverView, bottomBook: AniBookCoverView, localBookInfo: LocalBookInfo) =
        BookCoverBinder.updateDownloadState(bean, topBook, bottomBook, localBookInfo)
}
