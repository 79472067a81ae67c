/*
 * Updates the return button once the refresh load stops loading, whether it failed or finished;
 * append and prepend states are ignored.
 */
package com.jaltetro.huiben.search.filter

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * 处理列表查询涉及的各类状态
 */
internal fun SearchFilterActivity.handleLoadStates(states: CombinedLoadStates) {
    // 只处理刷新状态
    if (states.refresh is LoadState.Error) {
        // 刷新失败
        updateReturnButton()
        return
    }
    if (states.refresh !is LoadState.Loading) {
        // 刷新完成
        updateReturnButton()
    }
}
