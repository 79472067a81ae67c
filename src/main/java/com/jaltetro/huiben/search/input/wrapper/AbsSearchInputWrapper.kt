/*
 * Ties a FilterSearchView to a type selector and a word handler, and keeps the chosen search type
 * in step with other search UIs through a shared flow. attach must run first: it stores the view
 * and history wrapper, takes the coroutine scope from a hosting FragmentActivity, and starts
 * collecting type-change notices. A type picked here reaches the subclass through
 * onSearchTypeChanged, which may broadcast it with notifyOtherUiSearchTypeChange. Notices from
 * other UIs are applied back to the type selector.
 */
package com.jaltetro.huiben.search.input.wrapper

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.search.FilterSearchView
import com.jaltetro.huiben.search.data.SearchTypeBean
import com.jaltetro.huiben.search.data.SearchTypeChangeNotify
import com.jaltetro.huiben.search.history.manager.SearchHistoryWrapper
import com.jaltetro.huiben.search.input.SearchInputTypeWrapper
import com.jaltetro.huiben.search.input.SearchTypeListener
import com.jaltetro.huiben.search.input.SearchWordHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

abstract class AbsSearchInputWrapper {
    private var inputView: FilterSearchView? = null
    private var historyWrapper: SearchHistoryWrapper? = null
    protected val typeWrapper = SearchInputTypeWrapper()
    protected val wordWrapper = SearchWordHandler()
    /**
     * Null until attach runs inside a FragmentActivity, and again after detach; while null, both
     * broadcasting and listening silently do nothing.
     */
    private var scope: CoroutineScope?= null
    private inner class SearchTypeChangeCollector :
        FlowCollector<SearchTypeChangeNotify> {
        override suspend fun emit(value: SearchTypeChangeNotify) {
            onNotify(value)
        }

        /**
         * Suppose formType is 1: a notice tagged formUI 1 is only logged, while one tagged 2
         * reselects its searchTypeBean in this input's selector.
         */
        suspend fun onNotify(it: SearchTypeChangeNotify) {
            // Ignore changes sent by this same UI
            if (this@AbsSearchInputWrapper.formType == it.formUI) {
                Logger.log("searchTypeForm == formUI")
            } else {
                typeWrapper.onTypeReSelected(it.searchTypeBean)
            }
        }

    }
    /**
     * Forwards picks made in this input's own type selector to the subclass hook.
     */
    private val searchTypeListener: SearchTypeListener = object :
        SearchTypeListener {
        override fun onSearchTypeSelected(
            chooseSearchType: SearchTypeBean
        ) {
            onSearchTypeChanged(chooseSearchType)
        }

    }
    private fun listenOtherUiSearchTypeChange() {
        scope?.launch {
            SearchInputTypeWrapper.searchTypeChangeFlow().collect(SearchTypeChangeCollector())
        }
    }

    fun addSearchTypeListener(listener: SearchTypeListener) {
        typeWrapper.addListener(listener)
    }

    protected fun getInputView() = inputView

    protected fun getHistoryWrapper() = historyWrapper

    @CallSuper
    open fun attach(
        searchInputView: FilterSearchView,
        defaultTypeText: String,
        searchHistoryWrapper: SearchHistoryWrapper
    ) {
        inputView = searchInputView
        this.historyWrapper = searchHistoryWrapper
        val context = searchInputView.context
        // Only a FragmentActivity context yields a lifecycle scope; with any other context, scope
        // stays null.
        scope = if (context is FragmentActivity) {
            context.lifecycleScope
        } else null
        typeWrapper.init(searchInputView, defaultTypeText)
        wordWrapper.bind(searchInputView, this)
        typeWrapper.addListener(searchTypeListener)
        // Must follow the scope assignment above; called earlier, it would find scope null and
        // never start collecting.
        listenOtherUiSearchTypeChange()
    }

    @CallSuper
    open fun detach() {
        typeWrapper.removeListener(searchTypeListener)
        typeWrapper.clearListeners()
        wordWrapper.unbind()
        scope = null
    }

    /**
     * 重置搜索类型
     */
    protected fun resetSearchType() {
        typeWrapper.dismissDialog()
    }

    fun getSearchType() = typeWrapper.currentType

    fun getSearchWord() = wordWrapper.getSearchWord()

    fun removeSearchTypeListener(listener: SearchTypeListener) {
        typeWrapper.removeListener(listener)
    }

    protected fun notifyOtherUiSearchTypeChange(chooseSearchType: SearchTypeBean) {
        scope?.launch {
            // The notice carries formType so each receiving wrapper can tell whether it came from
            // a UI of its own form type.
            SearchInputTypeWrapper.searchTypeChangeFlow()
                .emit(SearchTypeChangeNotify(chooseSearchType, formType))
        }
    }

    /**
     * Tags this UI in type-change notices; UIs meant to sync with each other need different
     * values.
     */
    abstract val formType: Int

    abstract fun onSearchTypeChanged(chooseSearchType: SearchTypeBean)

    fun setSearchWord(searchWork: String) {
        wordWrapper.setSearchWord(searchWork)
    }

    /**
     * 重置搜索输入按钮、输入框和提示
     */
    protected fun resetSearchInput() {
        typeWrapper.showSearchTypeDialog()
    }
}
