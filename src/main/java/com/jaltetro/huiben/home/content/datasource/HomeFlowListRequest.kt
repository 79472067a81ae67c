/*
 * Requests the home waterfall list from BookApi 10 items per page and converts each page with
 * BookListUtils into list items. page and lastPage carry state between calls. page advances only
 * after a successful, non-empty page while the server has not reported the last page. Once
 * lastPage is true, calls return empty without a request until reset. Any failure is logged and
 * gives an empty list.
 */
package com.jaltetro.huiben.home.content.datasource

import api.BookApi
import book.BookListUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.TypedItem as HomeCardItem
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.net.NetManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import res.StringRes2

/**
 * 首页瀑布流数据请求
 */
class HomeFlowListRequest {
    private var page = 1  // 瀑布流页面页码
    val isLastPage: Boolean
        get() = lastPage
    private var lastPage = false // 是否已经加载最后一面瀑布流

    /**
     * Holds the converted items of every page loaded since page 1. Fetching a new page changes the
     * final item already stored here.
     */
    private val itemList: CopyOnWriteArrayList<HomeRvBookItemBean> = CopyOnWriteArrayList()

    /**
     * 请求并加载瀑布流数据
     */
    suspend fun getFlowData(): List<HomeCardItem> {
        if (isLastPage) {
            Logger.info("已经加载完所有flowList数据,无需加载数据")
            return emptyList()
        }
        val list = withContext(Dispatchers.IO) {
            try {
                supervisorScope<List<HomeCardItem>?> {
                    val api = NetManager.getRetrofit().create(BookApi::class.java)
                    val res = api.getFlowList(page, 10)
                    // Set before the success check, so a failed response that reports the last
                    // page still stops later requests; null data gives false.
                    lastPage = res.data?.lastPage == true
                    if (res.isSuccess && !res.data?.huibenResResps.isNullOrEmpty()) {
                        // A fresh first page drops the items kept from earlier loads.
                        if (1 == page)
                            itemList.clear() //刷新数据

                        return@supervisorScope res.data?.huibenResResps?.let {
                            BookListUtils.toBookList(
                                it, Utils.getApp().getString(StringRes2.flowListName),
                                null, page != 1, null, isFlowList = true
                            )
                        }?.also {
                            if (page != 1 && itemList.isNotEmpty()) { //非首页时修改已有最后一项的区域类型
                                itemList[itemList.size - 1].areaType = 1
                            }
                            itemList.addAll(it)
                            // For example, page 1 with 10 items and not last moves to page 2. If
                            // page 2 is last, page stays 2, and later calls return early.
                            if (!lastPage)
                                page++
                        }
                    }
                    // Reached on an unsuccessful response or an empty list; page is unchanged, so
                    // the next call asks for the same page again.
                    return@supervisorScope emptyList()
                }
            } catch (e: Exception) {
                // Exceptions from the request or the conversion end here; the block yields null,
                // which becomes an empty list on return.
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    Logger.error(e)
                    emptyList<HomeCardItem>()
                }
                null
            }
        }
        return (list ?: emptyList())
    }

    /**
     * Call before reloading so the next getFlowData requests page 1 and clears the kept items.
     */
    fun reset() {
        page = 1
        lastPage = false
        itemList.clear() //刷新数据
    }

}
