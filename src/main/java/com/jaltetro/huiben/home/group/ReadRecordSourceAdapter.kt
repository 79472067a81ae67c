/*
 * Fetches recent read records on the IO dispatcher, twenty per request, and returns them as Paging
 * pages. The page number comes from the instance's own counter, so one instance follows one paging
 * sequence.
 */
package com.jaltetro.huiben.home.group

import androidx.paging.PagingSource
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.net.NetManager
import home.HomeApi
import home.toHomeBookItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Pages through the recent read records, at most three pages.
 */
class ReadRecordSourceAdapter : BookPagingLoader {

    /**
     * Items returned so far, kept so the earlier page's last item can be changed when more arrive.
     */
    private val books = arrayListOf<HomeRvBookItemBean>()
    /**
     * Next page to request, starting at 1, and advanced only while the server reports more pages.
     */
    private var page = 1
    private var lastPage = false

    override suspend fun load(
        contentId: String,
        params: PagingSource.LoadParams<Int>
    ): PagingSource.LoadResult<Int, HomeRvBookItemBean> {
        val bookResp = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.instance.create(HomeApi::class.java)
                        .getRecentReadRecords(page, 20)
                }
            } catch (e: Exception) {
                Logger2.e(e)
                withContext(Dispatchers.Main) {
                    Logger2.e(e)
                    null
                }
                null
            }
        }
        // A missing response or missing data counts as not the last page.
        lastPage = bookResp?.data?.lastPage ?: false
        // A null response or list gives an Error result, not an empty page.
        return bookResp?.data?.huibenResResps?.let { resps ->
            val books = resps.toHomeBookItems(isAppend = page != 1)
            // On appended pages, the last item already kept gets areaType 1 before the new items
            // are added.
            if (page != 1 && this.books.isNotEmpty()){
                this.books.last().areaType = 1
            }
            this.books.addAll(books)
            if (!lastPage){
                page++
            }
            PagingSource.LoadResult.Page(
                data = books,
                prevKey = null,
                nextKey = if (lastPage || page == 4) null else page
            )
        } ?: PagingSource.LoadResult.Error(Exception("数据获取异常"))
    }
}
