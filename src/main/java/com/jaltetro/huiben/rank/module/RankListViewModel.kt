/*
 * Supplies the rank list screen with paged rank books, the topic title and subtitle, view-tracking
 * reports and lookups of local books in the list. readIntent fills the group, title and referrer
 * fields. getRankList builds a Pager that pages a RankListDataSource from key 1 in pages of 20 and
 * caches the flow in viewModelScope. Each new data source pushes its title and subtitle into
 * topicState, which contentAnalyse reads as the topic name when it reports the visible books.
 */
package com.jaltetro.huiben.rank.module

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookmatch.RankBookMatcher
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.adapter.RankListAdapter
import com.jaltetro.huiben.rank.bean.RankBook
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.json.JSONArray

class RankListViewModel : BaseModule() {

    //id
    var groupId: String? = null
        private set

    var title: String? = null
        private set

    var referrer: String? = null
        private set

    /**
     * Reassigned each time the Pager creates a source, so it holds the latest one, or null before
     * the first load.
     */
    var dataSource: RankListDataSource? = null

    /**
     * Holds the title, then the subtitle, from the data source; it starts as (null, null), so
     * reports send an empty topic name until a page has loaded.
     */
    val topicState = MutableStateFlow<Pair<String?, String?>>(Pair(null, null))

    fun getRankList(groupId:String): Flow<PagingData<RankBook>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20,
            ),
            initialKey = 1
        ) {
            if (groupId.isEmpty()) {
                Logger.e("rankList request groupId is empty")
            }
            // Runs again whenever paging is invalidated; the callback is not suspending, so the
            // emit is launched in viewModelScope.
            dataSource = RankListDataSource(groupId) { title, subTitle ->
                viewModelScope.launch {
                    topicState.emit(Pair(title, subTitle))
                }
            }
            dataSource!!
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * 读取Intent传递数据
     */
    fun readIntent(intent: Intent){
        groupId = intent.getStringExtra("groupId")
        title = intent.getStringExtra("title")
        referrer = intent.getStringExtra("referrer")
    }

    /**
     * 批量上报附近绘本埋点
     */
    fun contentAnalyse(contentRv: RecyclerView) {
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        // Either index is -1 when no item is visible, and then nothing is reported.
        if (firstIndex < 0 || lastIndex < 0) {
            Logger.i("firstIndex = $firstIndex, lastIndex = $lastIndex")
            return
        }
        val bookIds = JSONArray()
        val bookNames = JSONArray()
        val adapter = contentRv.adapter as RankListAdapter
        val listSize = adapter.snapshot().size
        for (i in firstIndex..lastIndex) {
            // If the visible range passes the loaded items, the whole report is dropped: with
            // items 18..21 visible and 20 loaded, the loop returns at index 20 and nothing is
            // sent.
            if (i >= listSize) {
                // 列表数据不足时不上报
                Logger.e("i【$i】> listSize【$listSize】")
                return
            }
            val item = adapter.peek(i)
            if (item?.book != null) {
                item.book.let {
                    bookIds.put(it.resId)
                    bookNames.put(it.title)
                }
            }
        }
        AnalyseUtil.trackAppStayWithIds({
            this["\$title"] = "排行榜二级页"
            this["topic_name"] = topicState.value.first ?: ""
        }, {
            this["book_ids"] = bookIds
            this["book_names"] = bookNames
        })
    }


    /**
     * Returns every snapshot index whose item RankBookMatcher finds to be the same as the local
     * book, or an empty list when none match.
     */
    fun findLocalBookPositions(adapter: RankListAdapter, localBookInfo: LocalBookInfo): List<Int> {
        val immutableCopy = adapter.snapshot()
        val indexList = ArrayList<Int>()
        if (immutableCopy.isEmpty()) {
            return indexList
        }
        immutableCopy.forEachIndexed { index, item ->
            if(RankBookMatcher.isSameBook(item as RankBook, localBookInfo)){
                indexList.add(index)
            }
        }
        return indexList
    }
}
