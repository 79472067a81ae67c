/*
 * Builds the paged read-record stream for the UI and finds a book's position in the adapter. Each
 * time Paging needs a source, the factory makes a new ReadRecordDataSource and stores it in
 * dataSource. The flow is cached in viewModelScope, so new collectors share the pages already
 * loaded.
 */
package com.jaltetro.huiben.home.record

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.widget.isLocalBookRelated

import kotlinx.coroutines.flow.Flow

class ReadRecordModule : BaseModule() {

    private var dataSource: ReadRecordDataSource? = null
    /**
     * Returns the index of the first snapshot item related to the book, or -1 when the list is
     * empty or has no match. With placeholders off, the snapshot holds no null entries.
     */
    fun indexOfBook(adapter: ReadRecordAdapter, localBookInfo: LocalBookInfo): Int {
        val snapshot = adapter.snapshot()
        if (snapshot.isEmpty()) return -1
        var newIndex = -1
        snapshot.forEachIndexed { index, value ->
            if (value!!.isLocalBookRelated(localBookInfo)) {
                newIndex = index
                // This return leaves indexOfBook itself, not just the lambda.
                return index
            }
        }
        return newIndex
    }

    fun pagingData(): Flow<PagingData<HomeRvBookItemBean>> {
        // Page size and initial load size match the source's own pageSize of 20; initialKey is
        // only logged by the source.
        return Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 2, /*是否占位*/
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            initialKey = 1,
            pagingSourceFactory = {
                dataSource = ReadRecordDataSource()
                dataSource!!
            }).flow.cachedIn(viewModelScope)
    }

    /**
     * Swaps in a new stored instance; the Pager in pagingData still makes its own through the
     * factory.
     */
    fun initDataSource() {
        dataSource = ReadRecordDataSource()
    }
}
