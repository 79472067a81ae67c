/*
 * Routes every search from the filter page's input box to submitSearch, which records the keyword
 * in history and asks the search navigator to open results with the current search word and type.
 * Icon taps and keyboard search actions first report the selected search type for analytics. Icon
 * taps also report the button click. Taps on a suggested word skip both reports.
 */
package com.jaltetro.huiben.search.input.wrapper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.search.FilterSearchView
import com.jaltetro.huiben.search.data.SearchTypeBean
import com.jaltetro.huiben.search.history.manager.SearchHistoryWrapper
import com.jaltetro.huiben.service.jservice.SearchNavigatorProvider
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * Description:搜索筛选页搜索输入框
 *
 */
class SearchFilterSearchInputWrapper : AbsSearchInputWrapper() {

    override val formType: Int = 1

    override fun onSearchTypeChanged(chooseSearchType: SearchTypeBean) {
    }

    override fun attach(
        searchInputView: FilterSearchView,
        defaultTypeText: String,
        searchHistoryWrapper: SearchHistoryWrapper
    ) {
        super.attach(searchInputView, defaultTypeText, searchHistoryWrapper)
        // For a blank key, both reports and the submission return early, so nothing is logged or
        // searched.
        wordWrapper.setOnSearchIconClickListener {
            reportSearchTypeClickOnSearchClick(it)
            onSearchIconClick(it)
        }
        wordWrapper.setOnSearchActionListener {
            reportSearchTypeClickOnSearchClick(it)
            submitSearch(it)
        }
        // Word taps submit directly, with no search-type analytics event.
        wordWrapper.setOnSearchWordClickListener {
            submitSearch(it)
        }
    }

    private fun onSearchIconClick(searchKey: String) {
        if (searchKey.isBlank()) {
            Logger.i("searchKey is empty")
            return
        }
        AnalyseUtil.appClick {
            this["\$screen_name"] = "搜索筛选页"
            this["\$element_name"] = "搜索按钮"
            this["custom_state"] = searchKey
        }
        submitSearch(searchKey)
    }

    private fun reportSearchTypeClickOnSearchClick(searchKey: String) {
        if (searchKey.isBlank()) {
            return
        }
        AnalyseUtil.appClick {
            this["\$screen_name"] = "搜索筛选页"
            this["\$element_name"] = "搜索类型"
            // The event is still sent when no search type is selected, with an empty title.
            this["custom_state"] = getSearchType()?.title ?: ""
        }
    }

    /**
     * Plays the search type list guide and records that it has been shown.
     */
    fun showSearchTypeListGuide(){
        // If the view's context is not a FragmentActivity, the guide is skipped and the shown flag
        // is never stored.
        val attachActivity = getInputView()?.context as? FragmentActivity
        if (attachActivity == null) {
            Logger.i("attachActivity is null")
            return
        }
        // The delays only suspend the coroutine: the input resets about 500 ms after launch and
        // the type about 1500 ms after. If the activity is destroyed first, the lifecycle scope
        // cancels the coroutine and the flag stays unwritten.
        attachActivity.lifecycleScope.launch {
            withContext(Dispatchers.IO){
                delay(500)
            }
            resetSearchInput()
            withContext(Dispatchers.IO){
                delay(1000)
            }
            resetSearchType()
            KvCache.put("KV_IS_SHOW_SEARCH_TYPE_LIST_DIALOG",true)
        }
    }

    fun submitSearch(searchKey: String) {
        if (searchKey.isBlank()) {
            Logger.i("searchKey is empty")
            return
        }
        if (getInputView() == null) {
            Logger.i("mSearchInputView is empty")
            return
        }
        // History is recorded before navigation and is skipped when there is no history wrapper.
        getHistoryWrapper()?.recordSearchContent(searchKey)
        SearchNavigatorProvider.get()?.navigateSearch(
            getInputView()!!.context,
            searchKey,
            getSearchWord(),
            getSearchType()?.type ?: 1
        )
    }

}
