/*
 * Loads the read-record list from the network for Paging and turns each page of resource beans
 * into home book items. It keeps its own page counter and ignores the key Paging passes in. Every
 * bean and item loaded is also added to two thread-safe lists. getRefreshKey resets the counter to
 * 1, and load moves it forward after each page that is not the last.
 */
package com.jaltetro.huiben.home.record

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jaltetro.huiben.bean.AniBookResBean
import home.toHomeBookItems
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.RecordApi
import com.jaltetro.huiben.net.NetManager

import logging.Logger2

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadRecordDataSource : PagingSource<Int, HomeRvBookItemBean>() {

    /**
     * Page number sent to the server; params.key is only logged.
     */
    private var pageIndex = 1
    private var pageSize = 20

    /**
     * Set from each response; a missing flag counts as false.
     */
    private var lastPage = false

    /**
     * Every item loaded so far, across all pages, in load order.
     */
    val items = CopyOnWriteArrayList<HomeRvBookItemBean>()
    private val resources = CopyOnWriteArrayList<AniBookResBean>()

    override fun getRefreshKey(state: PagingState<Int, HomeRvBookItemBean>): Int? {
        Logger2.d("getRefreshKey")
        // A refresh always fetches from page 1 again, whatever key is returned.
        pageIndex = 1
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // prevKey is always null here, so this uses nextKey - 1: an anchor page with nextKey 3
            // gives 2.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override val keyReuseSupported: Boolean
        get() = super.keyReuseSupported

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeRvBookItemBean> {
        Logger2.d("key = ${params.key}, loadSize = ${params.loadSize}")
        // Any exception gives a null response, which becomes LoadResult.Error below.
        val response = withContext(Dispatchers.IO) {
            try {
                NetManager.instance.apiClient().create(RecordApi::class.java).getReadRecords(pageIndex, pageSize)
            } catch (e: Exception) {
                Logger2.d(e)
                Logger2.d(e)
                null
            }
        }
        lastPage = response?.data?.lastPage ?: false
        if (response?.data?.huibenResResps == null) {
            return LoadResult.Error(Exception("数据获取异常"))
        }

        val beans = response.data?.huibenResResps!!
        // Before a later page is appended, the last item already loaded gets areaType 1.
        if (pageIndex != 1 && items.isNotEmpty()){
            items[items.size - 1].areaType = 1
        }
        resources.addAll(beans)
        val dataList = beans.toHomeBookItems(isAppend = pageIndex != 1)
        items.addAll(dataList)
        if (!lastPage) pageIndex++
        val nextKey = if (lastPage || pageIndex == 4) null else pageIndex
        return LoadResult.Page(data = dataList, prevKey = null, nextKey = nextKey)
    }
}
