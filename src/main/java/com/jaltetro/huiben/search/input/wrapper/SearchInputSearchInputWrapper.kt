/*
 * Wires the search box on the history screen shown before a search. Every way of submitting a
 * query (search icon, keyboard action, suggestion tap or history item tap) sends an analytics
 * click and then ends in navigateToSearchResult. That method records the query in history, asks
 * the navigator to open the result screen with the currently selected search type, and finishes
 * the hosting activity. A search type change is passed to the other UI at once. The listeners are
 * installed only after super.attach has received the view and the history wrapper.
 */
package com.jaltetro.huiben.search.input.wrapper

import androidx.fragment.app.FragmentActivity

import com.jaltetro.huiben.search.FilterSearchView
import com.jaltetro.huiben.search.data.SearchTypeBean
import com.jaltetro.huiben.search.history.manager.SearchHistoryWrapper
import com.jaltetro.huiben.service.jservice.SearchNavigatorProvider
import com.jaltetro.huiben.util.AnalyseUtil

import logging.Logger2 as Logger

// 搜索前（搜索历史页面）
class SearchInputSearchInputWrapper : AbsSearchInputWrapper() {

    override fun attach(
        searchInputView: FilterSearchView,
        defaultTypeText: String,
        searchHistoryWrapper: SearchHistoryWrapper
    ) {
        super.attach(searchInputView, defaultTypeText, searchHistoryWrapper)
        // The type event is reported before onSearchIconClick runs. Both steps return early on a
        // blank key, so a blank icon tap sends no event and does not navigate.
        wordWrapper.setOnSearchIconClickListener {
            // 搜索：需要将搜索类型数据-历史搜索词携带
            reportSearchTypeClickOnSearchClick(it)

            onSearchIconClick(it)
        }
        wordWrapper.setOnSearchActionListener { content ->
            // 搜索：需要将搜索类型数据-历史搜索词携带
            reportSearchTypeClickOnSearchClick(content)

            navigateToSearchResult(content)
        }

        wordWrapper.setOnAssociateWordClickListener { content ->
            // 搜索联想词点击事件
            AnalyseUtil.appClick {
                put("\$screen_name", "搜索历史页")
                put("\$element_name", "搜索联想")
                put("custom_state", content)
            }
            navigateToSearchResult(content)
        }

        wordWrapper.getSearchBoxView()?.setOnClickListener {  // 搜索框点击事件
            AnalyseUtil.appClick {
                put("\$screen_name", "搜索历史页")
                put("\$element_name", "搜索框")
            }
        }
    }

    /**
     * Marks this wrapper as the pre-search form. The result-page wrapper returns 3 instead.
     */
    override val formType: Int = 2

    /**
     * Unlike the result page, which defers the change until its next search, this screen notifies
     * the other UI immediately.
     */
    override fun onSearchTypeChanged(chooseSearchType: SearchTypeBean) {
        notifyOtherUiSearchTypeChange(chooseSearchType)
    }

    /**
     * 搜索历史item点击
     */
    fun onSearchHistoryItemClick(title: String) {
        // 关键词点击事件
        AnalyseUtil.appClick {
            put("\$screen_name", "搜索历史页")
            put("\$element_name", "历史记录")
            put("custom_state", title)
        }

        navigateToSearchResult(title)
    }

    private fun reportSearchTypeClickOnSearchClick(searchKey: String) {
        // Blank keys send no type event. When no type is selected, the reported title falls back
        // to an empty string.
        if (searchKey.isBlank()) return 
        // 搜索：需要将搜索类型数据-历史搜索词携带
        AnalyseUtil.appClick {
            put("\$screen_name", "搜索历史页")
            put("\$element_name", "搜索类型")
            val searchTypeTitle = getSearchType()?.title ?: ""
            put("custom_state", searchTypeTitle)
        }
    }

    /**
     * 跳转到搜索结果页面
     */
    fun navigateToSearchResult(title: String) {
        // History is written before the activity lookup. The query is therefore saved even when
        // navigation stops because the view's context is not a FragmentActivity.
        getHistoryWrapper()?.recordSearchContent(title)

        val activity = getInputView()?.context as? FragmentActivity ?: run {
            Logger.error("attachFragmentActivity is null")
            return
        }

        val searchNavigator = SearchNavigatorProvider.getSearchNavigator()
        // The type id falls back to 1 when no search type is selected.
        searchNavigator?.openSearchResult(activity, title, getSearchType(), getSearchType()?.type ?: 1)
        // The history screen is closed once the result screen has been requested.
        activity.finish()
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
            put("\$screen_name", "搜索历史页")
            put("\$element_name", "搜索按钮")
            put("custom_state", searchKey)
        }

        navigateToSearchResult(searchKey)
    }
}
