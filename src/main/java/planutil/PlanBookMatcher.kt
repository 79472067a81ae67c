package planutil

import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.plan.data.PlanBook

/** Whether a download event is about a plan list's book (as RankBookMatcher does for rank rows). */
object PlanBookMatcher {
    fun isSameBook(planBook: PlanBook, localBookInfo: LocalBookInfo): Boolean {
        val book = planBook.book ?: return false
        return book.isDownloading(localBookInfo) || book.bookCode == localBookInfo.bookId
    }
}
