/*
 * Feeds paged audio search results to the Paging library, keeping the page counter in the source
 * itself rather than in the load keys. Each load asks the search API for 30 records of the query,
 * or of no query when the name is blank, and packs them two per row. The page advances until the
 * response's current page reaches its page count. If the very first request fails or finds
 * nothing, a fixed 60-record list is loaded instead, and the callback is told whether that list is
 * shown.
 */
package com.jaltetro.huiben.search.source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.data.SearchAudioBean

import api.AudioSearchApi
import searchitem.SearchAudioItem
import logging.Logger2 as Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class SearchAudioPagingSource(
    private val name: String?,
    private val hotVisible: (Boolean) -> Unit
) : PagingSource<Int, SearchAudioItem>() {

    /**
     * The next page to request; load ignores params.key, so the returned nextKey only tells Paging
     * whether to keep loading.
     */
    private var page = 1
    private var lastPageReached = false

    override fun getRefreshKey(state: PagingState<Int, SearchAudioItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchAudioItem> {
        // Read before the request, because requestAudioPage may increment page.
        val isFirstPage = page == 1
        val pairs = requestAudioPage()
        // Nothing found on the first page: fall back to the hot list
        if (isFirstPage && pairs.isNullOrEmpty()) {
            val records = loadAudioHotPage()
            hotVisible(true)
            // Null keys on both sides end paging after the fallback list.
            return LoadResult.Page(records ?: emptyList(), null, null)
        }

        hotVisible(false)
        if (pairs.isNullOrEmpty()) {
            return LoadResult.Page(emptyList(), null, null)
        }

        // nextKey is the already advanced page, e.g. after loading page 1 of 3 it is 2.
        return LoadResult.Page(
            pairs, null, if (lastPageReached) null else page
        )
    }

    private suspend fun loadAudioHotPage(): List<SearchAudioItem>? {
        val netResponse = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val apiService = NetManager.getInstance().create(AudioSearchApi::class.java)
                    apiService.searchAudio(1, 60, null, true)
                }
            } catch (e: Exception) {
                // Reported once here and once more on the main thread
                Logger.error(e)
                withContext(Dispatchers.Main) { Logger.error(e) }
                null
            }
        } ?: return null
        if (!netResponse.isSuccess) return null
        val records = netResponse.data?.records ?: emptyList()
        return toPairs(records, true)
    }

    private suspend fun requestAudioPage(): List<SearchAudioItem>? {
        val netResponse = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val apiService = NetManager.getInstance().create(AudioSearchApi::class.java)
                    apiService.searchAudio(page, 30, name?.takeIf { it.isNotBlank() }, null)
                }
            } catch (e: Exception) {
                // Reported once here and once more on the main thread
                Logger.error(e)
                withContext(Dispatchers.Main) { Logger.error(e) }
                null
            }
        } ?: return null
        if (!netResponse.isSuccess) return null
        val pageData = netResponse.data
        val records = pageData?.records ?: emptyList()
        // Missing data reads as 0 >= 0, so a response without data counts as the last page.
        lastPageReached = (pageData?.current ?: 0) >= (pageData?.pages ?: 0)
        if (!lastPageReached) page++
        return toPairs(records, false)
    }

    // Groups the records into rows of two, the right one may be missing
    private fun toPairs(records: List<SearchAudioBean>, isFormRecommend: Boolean): List<SearchAudioItem> {
        val list = mutableListOf<SearchAudioItem>()
        // Five records give indices 0, 2 and 4, so three rows, the last with a null right item.
        for (index in records.indices step 2) {
            val left = records.getOrNull(index)
            // Sets the flag on the bean objects themselves, not on copies.
            left?.recommend = isFormRecommend
            val right = records.getOrNull(index + 1)
            right?.recommend = isFormRecommend
            list.add(SearchAudioItem(left, right))
        }
        return list
    }
}
