/*
 * Submits paging data to contentAdapter whenever pagingFlow or bookList emits, then scrolls back
 * to the top.
 */
package com.jaltetro.huiben.search.filter

import kotlinx.coroutines.flow.combine

internal suspend fun SearchFilterActivity.collectContentList() {
    filterModule.pagingFlow.combine(filterModule.bookList) { it, _ -> it }.collect {
        contentAdapter.submitData(it)
        binding.firstList.scrollToPosition(0)
    }
}
