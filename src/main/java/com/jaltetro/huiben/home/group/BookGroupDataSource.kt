/*
 * Serves paged book rows by handing each load to one of three loaders, picked once from the source
 * enum at construction, and then tags every loaded row's top book and optional bottom book with
 * the analytics title. Only the book-group loader gets the shared title flow. Refresh always
 * restarts from the Pager's initial key.
 */
package com.jaltetro.huiben.home.group

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2

class BookGroupDataSource(
    private val contentId: String,
    titleFlow: MutableStateFlow<Pair<String?, String?>>,
    sourceEnum: GroupDataSourceEnum,
    private val analyseTitle: String
) : PagingSource<Int, HomeRvBookItemBean>() {

    /**
     * Fixed for this instance's lifetime; only the BOOK_GROUP loader receives the title flow, so
     * the other two never touch it.
     */
    private var sourceAdapter: BookPagingLoader = when (sourceEnum) {
        GroupDataSourceEnum.BOOK_GROUP -> BookGroupSourceAdapter().apply {
            this.titleFlow = titleFlow
        }

        GroupDataSourceEnum.COUPON -> CouponGroupSourceAdapter()

        GroupDataSourceEnum.READ_RECORD -> ReadRecordSourceAdapter()
    }

    private fun putAnalyseTitle(result: LoadResult<Int, HomeRvBookItemBean>) {
        // Error and Invalid results pass through without tagging.
        if (result !is LoadResult.Page) return
        result.data.forEach {
            it.topBookBean.putAnalyseExtObj("ANALYSE_BOOK_GROUP_TITLE", analyseTitle)
            it.bottomBookBean?.putAnalyseExtObj("ANALYSE_BOOK_GROUP_TITLE", analyseTitle)
        }
    }

    /**
     * Returning null makes the Paging library reload from the Pager's initial key (1 in
     * BookGroupModule), not from the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeRvBookItemBean>): Int? {
        Logger2.e("getRefreshKey")
        return null
    }

    override val keyReuseSupported: Boolean
        get() = super.keyReuseSupported

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeRvBookItemBean> {
        // The returned page is tagged in place before it reaches the Pager.
        val result = sourceAdapter.load(contentId, params)
        putAnalyseTitle(result)
        return result
    }
}
