/*
 * Loads coupon-limited books for a content id twenty at a time, keeping its own page counter and a
 * running list of every loaded item. Each load requests the counter's page on the IO dispatcher
 * and returns the mapped items as a Paging page. A failed request or missing data gives an Error
 * result.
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
import logging.Logger2 as Logger

class CouponGroupSourceAdapter : BookPagingLoader {

    private val items = ArrayList<HomeRvBookItemBean>()
    /**
     * Page used by the next request, taken from here rather than from params.key; it advances only
     * after a successful page that is not the last.
     */
    private var page = 1

    //false就一直分页请求
    private var isLastPage = false

    override suspend fun load(
        contentId: String,
        params: PagingSource.LoadParams<Int>
    ): PagingSource.LoadResult<Int, HomeRvBookItemBean> {
        Logger.d("key = ${params.key}, loadSize = ${params.loadSize}")
        val contentInfoResp = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.instance.create(HomeApi::class.java)
                        .getLimitCouponBooks(contentId, page, 20)
                }
            } catch (e: Exception) {
                Logger.e(e)
                withContext(Dispatchers.Main) {
                    Logger.e(e)
                }
                // A thrown request becomes null here, so the code below returns LoadResult.Error
                // instead of letting the exception escape.
                null
            }
        }
        isLastPage = contentInfoResp?.data?.lastPage ?: false
        val dataList = contentInfoResp?.data?.huibenResResps?.toHomeBookItems(
            isAppend = page != 1
        )?.apply {
            val last =
                items.lastOrNull()
            // 这里其实是在找补分页的ui样式
            if (page != 1 && last != null) {
                last.run {
                    areaType = 1
                }
            }
            items += this
            // Example: page 2 arrives with lastPage=false, so the counter becomes 3 and nextKey is
            // 3; with lastPage=true it stays 2 and nextKey is null, which ends paging.
            if (!isLastPage) {
                page++
            }
        }

        return dataList?.run {
            PagingSource.LoadResult.Page(
                this,
                null,
                if (isLastPage) null else page
            )
        } ?: PagingSource.LoadResult.Error(Exception("数据获取异常"))
    }
}
