package com.jaltetro.huiben.search.filter

import kotlinx.coroutines.flow.combine

private suspend fun SearchFilterActivity.collectContentList() {
    module.pagingFlow.combine(module.bookList) { it, _ -> it }.collect {
        contentAdapter.submitData(it)
        binding.firstList.scrollToPosition(0)
    }
}
