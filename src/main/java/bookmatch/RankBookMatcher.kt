package bookmatch

import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.bean.RankBook

/** Whether a download event is about a rank list's book (as RvBookItemBean.isLocalBookRelated does for rows). */
object RankBookMatcher {
    fun isSameBook(rankBook: RankBook, localBookInfo: LocalBookInfo): Boolean =
        rankBook.book.isDownloading(localBookInfo) || rankBook.book.bookCode == localBookInfo.bookId
}
