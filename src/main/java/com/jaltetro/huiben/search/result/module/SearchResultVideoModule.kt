/*
 * Pages video search results: search builds a Pager over SearchVideoPagingSource with 30-item
 * pages from key 1, cached in the module's scope. The source signals whether the hot section is
 * visible through a callback, which is forwarded onto a shared flow that observers collect.
 */
package com.jaltetro.huiben.search.result.module

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.search.source.SearchVideoPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import searchitem.SearchVideoItem

class SearchResultVideoModule : BaseModule() {

    private var pagingSource: SearchVideoPagingSource? = null
    /**
     * Without replay, values emitted before a collector subscribes are not delivered.
     */
    private val hotVisibleFlow = MutableSharedFlow<Boolean>()

    /**
     * Lets the source report visibility without suspending; the emit runs in a launched coroutine.
     */
    private fun dispatchHotVisible(hotVisible: Boolean) {
        viewModelScope.launch {
            hotVisibleFlow.emit(hotVisible)
        }
    }

    fun observeHotVisible(): Flow<Boolean> = hotVisibleFlow

    fun search(name: String): Flow<PagingData<SearchVideoItem>> {

        return Pager(
            config = PagingConfig(
                pageSize = 30,
                prefetchDistance = 2,
                enablePlaceholders = false,
                initialLoadSize = 30
            ),
            initialKey = 1,
            pagingSourceFactory = {
                SearchVideoPagingSource(
                    name,
                    ::dispatchHotVisible
                ).apply {
                    // Set on each factory call, so after a refresh it refers to the replacement
                    // source.
                    pagingSource = this
                }
            })
            .flow.cachedIn(viewModelScope)
    }
}
