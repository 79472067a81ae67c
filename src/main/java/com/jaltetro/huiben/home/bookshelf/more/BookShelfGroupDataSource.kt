/*
 * Pages the shelf's more list through HomeApi.getBookShelfMore on the IO dispatcher. The page
 * number it sends comes from the source's own pageIndex rather than the load key, and each
 * non-last page advances it and returns it as the next key. Entries become book or album items
 * depending on type, and exceptions are logged and returned as LoadResult.Error.
 */
package com.jaltetro.huiben.home.bookshelf.more

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.home.bookshelf.BookShelfMoreItemData
import com.jaltetro.huiben.home.bookshelf.MoreAlbumItemData
import com.jaltetro.huiben.home.bookshelf.MoreBookItemData
import com.jaltetro.huiben.home.data.BookShelfBody
import com.jaltetro.huiben.net.NetManager

import home.HomeApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

import logging.Logger2

class BookShelfGroupDataSource<T : BookShelfMoreItemData>(
    /**
     * @see [BookShelfKeys.getBookStoreKey]
     */
    private val type: String,
    private val getBody: suspend () -> BookShelfBody
) : PagingSource<Int, T>() {
    private var isLastPage = false
    private var pageIndex = 1

    override fun getRefreshKey(state: PagingState<Int, T>): Nothing? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val key = params.key
        val loadSize = params.loadSize
        Logger2.log("key = $key, loadSize = $loadSize")
        var loadError: Exception? = null
        val restResp = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getInstance()
                        .createService(HomeApi::class.java)
                        .getBookShelfMore(getBody(), type, pageIndex)
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                withContext(Dispatchers.Main) {
                    Logger2.logError(e, "我的书架已收藏绘本数据获取失败")
                }
                // Failures are kept and reported as LoadResult.Error below.
                loadError = e
                null
            }
        }
        // Returns before any state changes, so a retry asks for the same page.
        loadError?.let { return LoadResult.Error(it) }
        // A missing data body counts as not last, so an empty page still advances pageIndex.
        isLastPage = restResp?.data?.lastPage ?: false
        val resp = restResp?.data
        val data = mutableListOf<BookShelfMoreItemData>()
        if (type == bookStoreKey) {
            resp?.hbResps?.forEach {
                data.add(MoreBookItemData(it.toAniBookBean()))
            }
        } else {
            resp?.hjResps?.forEach {
                data.add(MoreAlbumItemData(it))
            }
        }

        // Example: page 1 with lastPage false gives pageIndex 2 as the next key, while lastPage
        // true gives null and paging stops.
        if (!isLastPage) {
            pageIndex++
        }

        // prevKey is null, so paging only goes forward.
        @Suppress("UNCHECKED_CAST")
        return LoadResult.Page(data as List<T>, null, if (isLastPage) null else pageIndex)
    }
}
