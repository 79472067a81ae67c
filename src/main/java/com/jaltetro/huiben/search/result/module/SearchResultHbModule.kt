/*
 * Runs a picture-book content search on the network scope and posts the results as rows on one
 * SingleLiveEvent. Each posted pair holds the rows and a flag that is true only for a direct
 * match. indexOfBook reads the last posted rows, so it finds a book only after a search has
 * delivered.
 */
package com.jaltetro.huiben.search.result.module

import app.search.toRowItems
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.base.SingleLiveEvent
import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.widget.BookItemMatcher
import com.jaltetro.huiben.widget.RvBookItemBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import api.AudioSearchApi

class SearchResultHbModule : BaseModule() {

    /**
     * The first element is null when the response carried no data or no result list.
     */
    private val resultLiveData = SingleLiveEvent<Pair<List<RvBookItemBean>?, Boolean>>()

    fun indexOfBook(localBookInfo: LocalBookInfo): Int {
        val localList = resultLiveData.value?.first
        // Returns -1 both before any result arrives and when the result is empty.
        if (localList.isNullOrEmpty()) {
            return -1
        }
        return localList.indexOfFirst {
            BookItemMatcher.isSameBook(it, localBookInfo)
        }
    }

    /**
     * Returns the same live event on every call; the value comes later from the IO coroutine. If
     * the request throws, the handler only logs it and nothing is posted.
     */
    fun getSearchAutoContentsLiveData(resName: String): SingleLiveEvent<Pair<List<RvBookItemBean>?, Boolean>> {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            NetManager.netScope().launch {
                Logger.error(throwable)
            }
        }
        NetManager.netScope().launch(Dispatchers.IO + exceptionHandler) {
            val service = NetManager.apiFactory().create(AudioSearchApi::class.java)
            val result = service.searchContents(resName)
            val data: ContentInfoResp? = result.data
            val resultList = data?.huibenResResps
            // Results are marked as recommendations when the search found no direct match
            val isRecommend = data?.matchResult != true
            val list = resultList?.let { it.toRowItems() }
            // Each row's top bean, and its bottom bean when present, gets the same flag so
            // analytics can tell recommended results apart.
            list?.forEach {
                it.topBookBean.putAnalyseExtObj(
                    "ANALYSE_SEARCH_IS_RECOMMEND", isRecommend
                )
                it.bottomBookBean?.putAnalyseExtObj(
                    "ANALYSE_SEARCH_IS_RECOMMEND", isRecommend
                )
            }
            // For example, matchResult false gives isRecommend true and posts the pair with false.
            resultLiveData.postValue(Pair(list, !isRecommend))
        }
        return resultLiveData
    }
}
