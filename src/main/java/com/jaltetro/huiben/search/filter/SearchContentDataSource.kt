/*
 * Serves search-screen book results to Paging 3 as row items, filtered by age, charge, theme and
 * sub-theme labels. Each load calls getListData, which queries books on the IO dispatcher and, for
 * the non-VIP filter on page 1, fetches limit-free books at the same time and places them first.
 * The fields page, lastPage and pendingBook carry state between loads, so requests follow this
 * counter rather than the key Paging passes in. A failed first page or an empty list yields the
 * single moreItem row and ends paging.
 */
package com.jaltetro.huiben.search.filter

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.search.toRowItems
import app.search.SearchApi
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.util.ConfigClientParamsUtil
import com.jaltetro.huiben.widget.RvBookItemBean
import com.jaltetro.huiben.widget.filter.LabelBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger2

class SearchContentDataSource(
    val ageBean: LabelBean?,
    val vipBean: LabelBean?,
    val themeBean: LabelBean?,
    val subThemeBean: LabelBean?
) : PagingSource<Int, RvBookItemBean>() {

    private var page: Int = 1
    private var pageSize: Int = 10
    private var lastPage = false
    /**
     * Each non-null list that load receives is appended here, including empty ones.
     */
    val cachedItems = CopyOnWriteArrayList<RvBookItemBean>()

    // Book held back from the previous page so that each page has an even count
    private var pendingBook: AniBookResBean? = null

    /**
     * Placeholder row with areaType 4, returned with both keys null, so nothing more is loaded
     * after it.
     */
    private val moreItem = RvBookItemBean(
        topBookBean = AniBookBean(
            bookCode = "",
            title = "更多",
            coverUrl = "",
            bookType = AniBookType.UNKNOWN,
        ),
        areaType = 4,
    )

    /**
     * True only when the VIP label id is "0"; a missing label becomes "-1" and counts as not
     * non-VIP.
     */
    private fun isNonVip(): Boolean {
        val vipId = vipBean?.id ?: "-1"
        return vipId == "0"
    }

    override val keyReuseSupported: Boolean
        get() = super.keyReuseSupported

    private suspend fun getListData(): List<RvBookItemBean>? {
        return withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    var filterData: NetResponse<ContentInfoResp?>? = null
                    val bookJob = launch {
                        val searchApi = NetManager.get().create(SearchApi::class.java)
                        // Any unset filter is sent as "-1"; the age label's id and ext give the
                        // start and end of the age range.
                        filterData = searchApi.queryBooks(
                            charge = vipBean?.id ?: "-1",
                            childTagId = subThemeBean?.id ?: "-1",
                            fitAgeBegin = ageBean?.id ?: "-1",
                            fitAgeEnd = ageBean?.ext ?: "-1",
                            pageNum = page,
                            // one slot of this page is taken by the held-back book
                            pageSize = if (pendingBook != null) pageSize - 1 else pageSize,
                            parentTagId = themeBean?.id ?: "-1",
                        )
                        // The held-back book goes to the front of this page and is cleared so it
                        // is used only once.
                        pendingBook?.let {
                            (filterData?.data?.huibenResResps as? MutableList<AniBookResBean>)?.add(0, it)
                            pendingBook = null
                        }
                    }
                    var limitFreeData: NetResponse<List<AniBookResBean?>?>? = null
                    // Limit-free books are requested only for the non-VIP first page, in parallel
                    // with bookJob.
                    val freeJob = if (isNonVip() && page == 1) {
                        launch {
                            val searchApi = NetManager.get().create(SearchApi::class.java)
                            val requestPara = GsonUtils.toJson(ConfigClientParamsUtil.buildClientParams(null))
                            limitFreeData = searchApi.queryLimitFree(requestPara)
                        }
                    } else null

                    // Both jobs write the local results, so both must finish before merging.
                    bookJob.join()
                    freeJob?.join()

                    // If the book response has no data, this let yields null, which load turns
                    // into moreItem.
                    filterData?.data?.let {
                        lastPage = it.lastPage ?: false

                        val resList = arrayListOf<AniBookResBean>()
                        if (isNonVip() && page == 1) {
                            limitFreeData?.data?.let { dataList -> resList.addAll(dataList.filterNotNull()) }
                        }

                        it.huibenResResps?.let { dataList ->
                            resList.addAll(dataList)
                            // For example, on page 1 with 3 free books and 10 results, 13 is odd
                            // and more pages remain, so the 13th is held back. The next request
                            // asks for 9 and gets the held book prepended, making 10.
                            if (resList.size % 2 != 0 && isNonVip() && !lastPage) {
                                pendingBook = resList.removeLast()
                            }
                            // 如果要加载下一页，每页 + 1
                            if (!lastPage) {
                                // The counter advances only when a result list came back and it is
                                // not the last page.
                                ++page
                            }
                        }
                        return@coroutineScope resList.toRowItems()
                    }
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                withContext(Dispatchers.Main) { Logger2.logError(e) }
                // A failing first page yields null and becomes moreItem, while later pages rethrow
                // and become LoadResult.Error.
                if (page > 1) throw e
                null
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RvBookItemBean> {
        Logger2.log("key = ${params.key}, loadSize = ${params.loadSize}")
        (try { getListData() } catch (e: Exception) { return LoadResult.Error(e) })?.run {
            cachedItems.addAll(this)
            // empty
            if (isEmpty()) {
                return LoadResult.Page(arrayListOf(moreItem), null, null)
            }

            // nextKey is the counter already advanced in getListData, and prevKey is null, so only
            // appends happen.
            return LoadResult.Page(this, null, if (lastPage) null else page)
        }

        // On a first-page failure or an empty result, a single "more" item is returned with no keys, which ends
        // paging.
        return LoadResult.Page(arrayListOf(moreItem), null, null)
    }

    override fun getRefreshKey(state: PagingState<Int, RvBookItemBean>): Int? {
        Logger2.log("getRefreshKey")
        // The counter is reset so that a refresh fetches page 1 again, whatever key is returned
        // below.
        page = 1
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
