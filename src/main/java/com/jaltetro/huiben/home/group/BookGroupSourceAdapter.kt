/*
 * Loads one page of a content group's books from the server for paging, using its own page counter
 * and ignoring the requested key. Each call fetches 20 items on the IO dispatcher, publishes the
 * group titles to titleFlow, and appends the converted items to books. It advances the counter
 * unless the server reports the last page.
 */
package com.jaltetro.huiben.home.group

import androidx.paging.PagingSource
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.net.NetManager
import home.HomeApi
import home.toHomeBookItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import logging.Logger2

class BookGroupSourceAdapter: BookPagingLoader {
    private var lastPage = false
    private var page = 1
    internal var books = ArrayList<HomeRvBookItemBean>()

    /**
     * Must be assigned before the first load call, because load emits the titles into it.
     */
    internal lateinit var titleFlow: MutableStateFlow<Pair<String?, String?>>

    override suspend fun load(contentId: String, params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, HomeRvBookItemBean> {
        Logger2.e("key = ${params.key}, loadSize = ${params.loadSize}")
        val netResp = withContext(Dispatchers.IO) {
            try{
                supervisorScope {
                    NetManager.serverApi()
                        .create(HomeApi::class.java)
                        .getResourceContent(contentId, page, 20)
                }
            }catch (e: Exception){
                Logger2.exception(e)
                withContext(Dispatchers.Main){
                    Logger2.exception(e)
                    // A failed request yields null, so load returns an Error result below.
                    null
                }
            }
        }
        lastPage = netResp?.data?.lastPage ?: false
        netResp?.data?.apply{
            Logger2.e("title = $masterTitle")
            titleFlow.emit(masterTitle to subTitle)
        }
        netResp?.data?.huibenResResps?.also { huibenResResps ->
            val books = huibenResResps.toHomeBookItems(isAppend = page != 1)
            if (page != 1
                && this@BookGroupSourceAdapter.books.isNotEmpty()) {
                // On later pages, the book that was last so far gets areaType 1 before the new
                // items are appended.
                this@BookGroupSourceAdapter.books[this@BookGroupSourceAdapter.books.size-1].areaType = 1
            }
            this@BookGroupSourceAdapter.books.addAll(books)
            if (lastPage == false) {
                page++
            }
            // prevKey is always null. For example, after page 1 of a group that is not on its last
            // page, the counter becomes 2 and nextKey is 2.
            return PagingSource.LoadResult.Page(books, null, if (lastPage) null else page)
        }?:kotlin.run {
            return PagingSource.LoadResult.Error(Exception("数据获取异常"))
        }
    }
}
