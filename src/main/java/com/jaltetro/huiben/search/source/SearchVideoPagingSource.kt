/*
 * Pages video search results for the Paging library as rows of two items, and falls back to a hot
 * list when the first search page comes back empty. load calls requestVideoPage, which fetches the
 * current page off the main thread, updates isEnd and advances page. buildRows then pairs the
 * records into rows. Paging state lives in the page and isEnd fields, not in the load key, so
 * loads must run in order and a fresh source is needed to start over. hotVisible is told on each
 * load whether the hot list is being shown.
 */
package com.jaltetro.huiben.search.source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.data.SearchVideoBean

import api.AudioSearchApi

import searchitem.SearchVideoItem

import logging.Logger2 as Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class SearchVideoPagingSource(
    private val name: String?, private val hotVisible: (Boolean) -> Unit
) : PagingSource<Int, SearchVideoItem>() {

    companion object {
        private const val PAGE_RECOMMEND_SIZE = 60
        private const val PAGE_SIZE = 30
    }

    /**
     * Next page to request. load reads this field and never reads params.key.
     */
    private var page = 1

    private var isEnd = false

    override fun getRefreshKey(state: PagingState<Int, SearchVideoItem>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchVideoItem> {
        // Captured before the request, because requestVideoPage may increment page.
        val first = page == 1
        var res = requestVideoPage()
        // The fallback applies only to the first load. Its nextKey is null, so no further pages
        // load after the hot list.
        if (first && res.isNullOrEmpty()) {
            // 加载热门数据
            res = loadAudioHotPage()
            hotVisible(true)
            return LoadResult.Page(
                data = res ?: emptyList(),
                prevKey = null,
                nextKey = null
            )
        }
        hotVisible(false)
        // A failed or empty later page ends paging.
        if (res.isNullOrEmpty()) {
            return LoadResult.Page(
                data = emptyList(),
                prevKey = null,
                nextKey = null
            )
        }
        return LoadResult.Page(
            data = res,
            prevKey = null,
            nextKey = if (isEnd) {
                null
            } else {
                page
            }
        )
    }

    private suspend fun requestVideoPage(): List<SearchVideoItem>? {
        val res = withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    val api = NetManager.retrofit().create(AudioSearchApi::class.java)
                    api.searchVideo(page, PAGE_SIZE, name?.takeIf { it.isNotBlank() }, null)
                }
            } catch (e: Exception) {
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    Logger.error(e)
                }
                null
            }
        }
        if (res == null || !res.isSuccess) {
            return null
        }
        val umbs = res.data?.records ?: emptyList()
        // For example, current 3 and pages 3 gives isEnd true, so page stays 3 and nextKey becomes
        // null. Missing data gives 0 >= 0, which also ends paging.
        isEnd = (res.data?.current ?: 0) >= (res.data?.pages ?: 0)
        if (!isEnd) {
            page++
        }
        return buildRows(umbs = umbs, isFormRecommend = false)
    }

    private suspend fun loadAudioHotPage(): List<SearchVideoItem>? {
        val res = withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    val api = NetManager.retrofit().create(AudioSearchApi::class.java)
                    // The hot request always asks for page 1 with PAGE_RECOMMEND_SIZE items and no
                    // keyword.
                    api.searchVideo(1, PAGE_RECOMMEND_SIZE, null, true)
                }
            } catch (e: Exception) {
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    Logger.error(e)
                }
                null
            }
        }
        if (res == null || !res.isSuccess) {
            return null
        }
        val umbs = res.data?.records ?: emptyList()
        return buildRows(umbs, true)
    }

    // Groups the records into rows of two
    private fun buildRows(umbs: List<SearchVideoBean>, isFormRecommend: Boolean): MutableList<SearchVideoItem> {
        val res = mutableListOf<SearchVideoItem>()
        // Five records give start indices 0, 2 and 4, which become rows (0,1), (2,3) and (4,null).
        umbs.indices.step(2).forEach {
            val umb1 = umbs.getOrNull(it)
            umb1?.recommend = isFormRecommend
            val umb2 = umbs.getOrNull(it + 1)
            umb2?.recommend = isFormRecommend
            res.add(SearchVideoItem(umb1, umb2))
        }
        return res
    }

}
