/*
 * Loads ranking pages for one group from ContentService, 20 books per request, and wraps them as
 * RankBook items for Paging. The page number lives in the page field and is not read from
 * params.key. Refresh resets it, and each successful load advances it. On refresh the titles go to
 * titleCallback, and the master title is kept so every book can be tagged with it. Exceptions,
 * unsuccessful responses and a missing book list all become LoadResult.Error.
 */
package com.jaltetro.huiben.rank.module

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.content.api.ContentService
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.rank.bean.RankBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2

class RankListDataSource(
    private val groupId: String,
    // 主标题，副标题
    private var titleCallback: (String, String?) -> Unit
) : PagingSource<Int, RankBook>() {
    private var page = 1
    private var lastPage = false

    // 用于标识固定标题
    private var mainTitle: String? = null

    /**
     * A null refresh key sends refreshes back to the start, which matches the reset of page to 1
     * below.
     */
    override fun getRefreshKey(state: PagingState<Int, RankBook>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RankBook> {
        val isRefresh = params is LoadParams.Refresh
        // 刷新重置
        if (isRefresh) {
            page = 1
            lastPage = false
        }

        // A thrown exception is logged and turned into null, so it ends in the "数据请求失败" error at
        // the bottom.
        val result = withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    val service = NetManager.instance.createService(ContentService::class.java)
                    service.fetchContentInfo(groupId, page, 20)
                }
            } catch (e: Exception) {
                Logger2.error(e)
                withContext(Dispatchers.Main) {
                    Logger2.error(e)
                }
                null
            }
        }

        val data = result?.data
        if (result != null && result.isSuccess && data != null) {
            if (isRefresh) {
                // mainTitle is set only on refresh, and append loads reuse it for tagging.
                mainTitle = data.masterTitle
                titleCallback.invoke(data.masterTitle ?: "", data.subTitle)
            }

            // A missing lastPage flag counts as "more pages follow".
            lastPage = data.lastPage ?: false
            val bookBeans = data.huibenResResps
            if (bookBeans == null) {
                return LoadResult.Error(Exception("数据获取异常"))
            } else {
                val list = bookBeans.map {
                    it.toAniBookBean()
                }
                list.forEach {
                    // Each book is tagged with the rank title under the ANALYSE_RANK_TITLE key.
                    it.putAnalyseExtObj("ANALYSE_RANK_TITLE", mainTitle ?: "")
                }
                return LoadResult.Page(
                    list.map {
                        RankBook(it)
                    },
                    null,
                    if (lastPage) null else ++page
                )
            }
        }
        return LoadResult.Error(Exception("数据请求失败"))
    }

}
