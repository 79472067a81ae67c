/*
 * Exposes the paged card flow, building a fresh CardDetailDataSource each time the Pager needs
 * one, and caches it in viewModelScope so collectors share the loaded pages.
 */
package com.jaltetro.huiben.home.card

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.jaltetro.huiben.base.BaseModule

class CardDetailModule : BaseModule() {
    val cardPagingFlow = Pager(
        PagingConfig(pageSize = 20, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = 20),
        initialKey = 1,
        pagingSourceFactory = {
        CardDetailDataSource()
    }).flow.cachedIn(viewModelScope)

}
