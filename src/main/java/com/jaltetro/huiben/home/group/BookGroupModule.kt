/*
 * Builds a cached paged flow of book rows, reports the books currently on screen to analytics, and
 * finds the rows tied to a local book. getGroupData creates the Pager, and its factory stores each
 * new data source in groupDataSource. The shared titleFlow goes into every book-group source, and
 * contentAnalyse reads its first value as the topic name.
 */
package com.jaltetro.huiben.home.group

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.isLocalBookRelated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2
import org.json.JSONArray

class BookGroupModule : BaseModule() {
    /**
     * Only assigned when the Pager's factory runs, which happens on first collection of the flow,
     * so reading it earlier throws.
     */
    lateinit var groupDataSource: BookGroupDataSource

    /**
     * Only the first element is read here, as topic_name; it stays null until something writes a
     * pair.
     */
    val titleFlow = MutableStateFlow<Pair<String?, String?>>(null to null)

    fun contentAnalyse(
        contentRv: RecyclerView,
        cardType: String,
        isFromH5: Boolean,
        h5Source: String
    ) {
        // The cast throws if the RecyclerView uses another layout manager.
        val layoutManager = contentRv.layoutManager as LinearLayoutManager
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        if (firstIndex < 0 || lastIndex < 0) {
            Logger2.i("firstIndex = $firstIndex, lastIndex = $lastIndex")
            return
        }

        val idList = JSONArray()
        val bookNameList = JSONArray()

        val groupAdapter = contentRv.adapter as BookGroupAdapter
        val list = groupAdapter.snapshot()
        // The range includes both ends; a visible index past the snapshot size drops the whole
        // report, not just that row.
        for (i in firstIndex..lastIndex) {
            if (i >= list.size) {
                Logger2.log("i【$i】> listSize【${list.size}】")
                return
            }

            // peek reads the loaded item without triggering a page load.
            val element = groupAdapter.peek(i)
            // A row can add two entries, so visible rows 3..5 with both books give six ids,
            // ordered top then bottom; idList and bookNameList stay aligned by index.
            element?.topBookBean?.let { book ->
                idList.put(book.resId)
                bookNameList.put(book.title)
            }
            element?.bottomBookBean?.let { book ->
                idList.put(book.resId)
                bookNameList.put(book.title)
            }
        }

        AnalyseUtil.trackAppStayWithIds({
            put("\$title", "绘本二级页")
            put("custom_state", if (isFromH5) "h5" else AnalyseUtil.getCardTypeName(cardType))
            // Falls back to an empty string when no title has been set yet.
            put("topic_name", titleFlow.value.first ?: "")
            put("source", h5Source)
        }, {
            put("book_ids", idList)
            put("book_names", bookNameList)
        })
    }

    /**
     * Returns snapshot indices, in order, of rows related to the given local book; the result is
     * empty when nothing is loaded.
     */
    fun findMatchingPositions(adapter: BookGroupAdapter, localBookInfo: LocalBookInfo): List<Int> {
        val snapshot = adapter.snapshot()
        val matchingPositions = mutableListOf<Int>()
        if (snapshot.isEmpty()) return matchingPositions

        snapshot.forEachIndexed { index, book ->
            if (book!!.isLocalBookRelated(localBookInfo)) {
                matchingPositions.add(index)
            }
        }
        return matchingPositions
    }

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collecting again reuses them instead of
     * reloading.
     */
    fun getGroupData(
        contentId: String,
        sourceEnum: GroupDataSourceEnum,
        analyseTitle: String
    ): Flow<PagingData<HomeRvBookItemBean>> = Pager(
        // Configure how data is loaded by passing additional properties to
        // PagingConfig, such as prefetchDistance.
        PagingConfig(pageSize = 20, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = 20),
        1
    ) {
        // Runs on first collection and after each invalidation, so the field always holds the
        // newest source.
        groupDataSource = BookGroupDataSource(contentId, titleFlow, sourceEnum, analyseTitle)
        groupDataSource
    }.flow.cachedIn(viewModelScope)

}
