/*
 * Drives the search box on the result-list screen, where a new query is run in place through a
 * SearchResultModule instead of opening another screen. Icon taps, keyboard actions and suggestion
 * taps all lead to search. That method rejects blank keys, applies any deferred type change,
 * records history and passes the key and type id to the module. A type change only raises a
 * pending flag, so the other UI hears of it at the next search. Until setSearchResultModule is
 * called, searches are only recorded in history.
 */
package com.jaltetro.huiben.search.input.wrapper

import com.jaltetro.huiben.search.FilterSearchView
import com.jaltetro.huiben.search.data.SearchTypeBean
import com.jaltetro.huiben.search.history.manager.SearchHistoryWrapper
import com.jaltetro.huiben.search.result.module.SearchResultModule
import com.jaltetro.huiben.util.AnalyseUtil

import logging.Logger2 as Logger

// 搜索后（搜索结果列表页面）
class SearchResultSearchInputWrapper : AbsSearchInputWrapper() {

    private var searchResultModule: SearchResultModule? = null
    /**
     * Set by onSearchTypeChanged and cleared by applyPendingSearchType. It stays set while only
     * blank searches follow.
     */
    private var searchTypePending: Boolean = false

    override fun attach(
        searchInputView: FilterSearchView,
        defaultTypeText: String,
        searchHistoryWrapper: SearchHistoryWrapper
    ) {
        super.attach(searchInputView, defaultTypeText, searchHistoryWrapper)
        wordWrapper.setOnSearchIconClickListener {  // 搜索按钮点击事件
            onSearchIconClick(it)
        }
        wordWrapper.setOnSearchActionListener {  // 搜索输入框回车事件
            search(it)
        }
        wordWrapper.setOnAssociateWordClickListener { content ->  // 搜索联想词点击事件
            search(content)
        }
    }

    override val formType: Int = 3

    override fun onSearchTypeChanged(chooseSearchType: SearchTypeBean) {
        // 搜索类型的变化延迟到下次搜索时再应用
        searchTypePending = true
    }

    
    fun setSearchResultModule(searchResultModule: SearchResultModule) {
        this.searchResultModule = searchResultModule
    }

    fun search(searchKey: String) {
        if (searchKey.isBlank()) {
            Logger.info("searchKey is empty")
            return
        }
        applyPendingSearchType()
        getHistoryWrapper()?.recordSearchContent(searchKey)
        // The type id falls back to 1 without a selected type. With no module set, this call is
        // skipped.
        searchResultModule?.setSearchKey(searchKey, getSearchType()?.type ?: 1)
    }

    private fun applyPendingSearchType() {
        if (!searchTypePending) return
        // The flag is cleared before notifying, so several changes made between searches produce
        // one notification carrying only the latest selected type.
        searchTypePending = false
        getSearchType()?.let {
            // Apply the search type that was selected but not executed.
            notifyOtherUiSearchTypeChange(it)
        }
    }

    /**
     * 搜索icon点击
     */
    private fun onSearchIconClick(searchKey: String) {
        if (searchKey.isBlank()) {
            Logger.info("searchKey is empty")
            return
        }
        // 搜索按钮点击
        AnalyseUtil.appClick {
            put("\$screen_name", "搜索结果页")
            put("\$element_name", "搜索按钮")
            put("custom_state", searchKey)
        }

        // Only icon taps with a non-blank key send this click event. Keyboard and suggestion
        // searches on this page send none.
        search(searchKey)
    }
}
