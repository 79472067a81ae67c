/*
 * Searches by name on the network scope and publishes the results through a single shared event.
 * Every call launches a request and returns that same event right away. The event later carries
 * the book rows and a match flag. findBookIndex searches whichever list was posted last.
 */
package com.jaltetro.huiben.search

import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.base.SingleLiveEvent
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.widget.RvBookItemBean
import com.jaltetro.huiben.widget.isLocalBookRelated
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.search.toRowItems
import app.search.SearchApi

class SearchResultModule : BaseModule() {

    private val resultLiveData = SingleLiveEvent<Pair<List<RvBookItemBean>?, Boolean>>()

    fun findBookIndex(localBookInfo: LocalBookInfo): Int {
        val list = resultLiveData.value?.first
        // This returns -1 while nothing has been posted yet, or when the posted list is null or
        // empty.
        if (list.isNullOrEmpty()) return -1
        // The first row related to the local book wins, and -1 means no row matched.
        list.forEachIndexed { index, item ->
            if (item.isLocalBookRelated(localBookInfo)) return index
        }
        return -1
    }

    /**
     * 按关键词查询
     */
    fun getSearchAutoContentsLiveData(resName: String): SingleLiveEvent<Pair<List<RvBookItemBean>?, Boolean>> {
        // a failed request is logged from a separate coroutine
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            NetManager.getScope().launch { Logger2.error(exception) }
        }
        // A failing request reaches the handler, so nothing is posted and observers keep the
        // previous value.
        NetManager.getScope().launch(Dispatchers.IO + exceptionHandler) {
            val apiService = NetManager.getApiClient().create(SearchApi::class.java)
            val response = apiService.queryByName(resName)
            val resp = response.data
            // bookList is null when the response has no data or no list.
            val bookList = resp?.huibenResResps?.let { it.toRowItems() }
            // The flag is true only when matchResult is exactly true, so a null matchResult counts
            // as false.
            resultLiveData.postValue(Pair(bookList, resp?.matchResult == true))
        }
        return resultLiveData
    }

}
