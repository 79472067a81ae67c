package book

import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import home.toHomeBookItems

/**
 * Book lists from the server turned into the two-book rows of the lists (home.HomeListConvert).
 */
object BookListUtils {

    /** Rows of two books; missing entries of the list are skipped. */
    fun buildBookItems(books: List<AniBookResBean?>): List<HomeRvBookItemBean> =
        books.filterNotNull().toHomeBookItems()

    fun toBookList(
        books: List<AniBookResBean>,
        masterTitle: String,
        subTitle: String?,
        isAppend: Boolean,
        sourceData: NetCardDataBean?,
        isFlowList: Boolean = false,
    ): List<HomeRvBookItemBean> =
        books.toHomeBookItems(masterTitle, subTitle.orEmpty(), isAppend, sourceData, isFlowBean = isFlowList)
}
