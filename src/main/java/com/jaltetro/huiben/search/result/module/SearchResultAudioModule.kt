/*
 * Builds a paged audio search: each search call wraps a SearchAudioPagingSource in a Pager of
 * 30-item pages starting at key 1, and caches the loaded pages in the module's scope. The source
 * reports whether the hot section should show through a callback, which this module re-emits on a
 * shared flow for the UI to collect.
 */
package com.jaltetro.huiben.search.result.module

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.search.source.SearchAudioPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import searchitem.SearchAudioItem

class SearchResultAudioModule : BaseModule() {

    private var pagingSource: SearchAudioPagingSource? = null
    /**
     * Has no replay, so a value emitted while nobody collects is lost.
     */
    private val hotVisibleFlow = MutableSharedFlow<Boolean>()

    /**
     * Passed to the paging source as a plain callback, so it launches a coroutine to call the
     * suspending emit.
     */
    private fun dispatchHotVisible(hotVisible: Boolean) {
        viewModelScope.launch {
            hotVisibleFlow.emit(hotVisible)
        }
    }

    fun observeHotVisible(): Flow<Boolean> = hotVisibleFlow

    fun search(name: String): Flow<PagingData<SearchAudioItem>> {

        return Pager(
            config = PagingConfig(
                pageSize = 30,
                prefetchDistance = 2,
                enablePlaceholders = false,
                initialLoadSize = 30
            ),
            initialKey = 1,
            pagingSourceFactory = {
                SearchAudioPagingSource(
                    name,
                    ::dispatchHotVisible
                ).apply {
                    // The factory runs again on each refresh, so this field always holds the
                    // newest source.
                    pagingSource = this
                }
            })
            .flow.cachedIn(viewModelScope)
    }
}
