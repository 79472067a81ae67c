/*
 * Keeps one active history source picked from the search input's current type, swaps it when the
 * input reports a new type, and forwards that source's history flow to registered listeners.
 * attach must come first: it stores the scope that collects the flow and subscribes to type
 * changes, and with no scope no updates are forwarded. Select, save, refresh and record calls go
 * to whichever chain is current and do nothing before one exists. Ready callbacks run once, at the
 * next type switch, and are then dropped.
 */
package com.jaltetro.huiben.search.history.manager

import com.jaltetro.huiben.search.data.SearchTypeBean
import com.jaltetro.huiben.search.input.SearchTypeListener
import com.jaltetro.huiben.search.input.wrapper.AbsSearchInputWrapper
import com.jaltetro.huiben.widget.filter.LabelBean
import h5.GuideChain
import h5.PopChain
import h5.ResumeChain
import h5.SearchChain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import java.util.concurrent.CopyOnWriteArrayList

class SearchHistoryWrapper {

    private var searchHistory: ResumeChain? = null

    private val listeners = CopyOnWriteArrayList<HistoryChangeListener>()
    /**
     * Copy-on-write lists let callbacks add or remove entries while a forEach is iterating.
     */
    private val readyListeners = CopyOnWriteArrayList<(() -> Unit)>()

    private var attachScope: CoroutineScope? = null
    private var searchInputWrapper: AbsSearchInputWrapper? = null
    private var historyJob: Job? = null

    private val searchInputListener = object : SearchTypeListener {
        override fun onSearchTypeChanged(chooseSearchType: SearchTypeBean) {
            updateSearchType(chooseSearchType.type, true)
        }
    }

    private fun cancelHistoryJob() {
        // Cancels only a running collector; clearing the reference either way lets the next start
        // begin fresh.
        historyJob?.takeIf { it.isActive }?.cancel()
        historyJob = null
    }

    private fun notifyListeners(searchType: Int, history: List<LabelBean>) {
        listeners.forEach { listener ->
            listener.onHistoryChanged(searchType, history)
        }
    }

    private fun invokeReadyListeners() {
        readyListeners.forEach {
            it.invoke()
        }
        // Clearing after the loop makes each ready callback fire for one switch only.
        readyListeners.clear()
    }

    /**
     * Types 1, 2 and 3 map to GuideChain, PopChain and SearchChain; any other value, such as 0 or
     * 7, falls back to GuideChain.
     */
    private fun createSearchHistory(type: Int) = when (type) {
        1 -> {
            GuideChain()
        }

        2 -> {
            PopChain()
        }

        3 -> {
            SearchChain()
        }

        else -> {
            GuideChain()
        }
    }

    private fun releaseHistory(oldSearchHistory: ResumeChain) {
        oldSearchHistory.release()
        cancelHistoryJob()
    }

    private fun updateSearchType(type: Int, isRefreshHistorySearchContents: Boolean) {
        val newSearchHistory = createSearchHistory(type)
        val oldSearchHistory = searchHistory
        // Compares the built chain's type, not the requested number, so two numbers that both fall
        // back to GuideChain can count as no change; the freshly built chain is then discarded.
        if (oldSearchHistory != null && newSearchHistory.type == oldSearchHistory.type) {
            Logger.e("当前搜索类型未改变")
            return
        }
        searchHistory = newSearchHistory
        // Ready callbacks run once the new chain is stored, so calls they make reach it rather
        // than the old one.
        invokeReadyListeners()
        oldSearchHistory?.also { old ->
            releaseHistory(old)
        }
        // Runs after the old chain's release, because releaseHistory cancels the collector job and
        // would otherwise stop this new one.
        startListenerSearchHistoryChange(newSearchHistory)
        if (isRefreshHistorySearchContents) {
            refreshHistory()
        }
    }

    private fun startListenerSearchHistoryChange(newSearchHistory: ResumeChain) {
        cancelHistoryJob()
        historyJob = attachScope?.launch {
            newSearchHistory.historyFlow().collectLatest {
                // Reads the chain current at emission time, and collectLatest drops unfinished
                // handling when a newer list arrives.
                searchHistory?.also { current ->
                    notifyListeners(current.type, it)
                }
            }
        }
    }

    fun addListener(listener: HistoryChangeListener) {
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    fun addReadyListener(readyListener: () -> Unit) {
        // Duplicate checks on lambdas use equality, so only the same instance is skipped.
        if (readyListeners.contains(readyListener)) {
            return
        }
        readyListeners.add(readyListener)
    }

    fun attach(
        attachScope: CoroutineScope,
        searchInputWrapper: AbsSearchInputWrapper,
        isRefreshHistorySearchContents: Boolean = true
    ) {
        this.attachScope = attachScope
        this.searchInputWrapper = searchInputWrapper
        val type = searchInputWrapper.getSearchType()?.type
        // Without a type, no chain is made and no type listener is added, so later delegating
        // calls do nothing.
        if (type == null) {
            Logger.log("未找到默认搜索类型")
            return
        }
        updateSearchType(type, isRefreshHistorySearchContents)
        searchInputWrapper.addSearchTypeListener(searchInputListener)
    }

    fun selectHistoryItem(index: Int) {
        searchHistory?.selectHistoryItem(index)
    }

    fun saveHistory(historyTitle: String) {
        searchHistory?.saveHistory(historyTitle)
    }

    fun detach() {
        listeners.clear()
        cancelHistoryJob()
        // searchHistory keeps the released chain, so calls after detach still reach it.
        searchHistory?.release()
        searchInputWrapper?.removeSearchTypeListener(searchInputListener)
    }

    fun refreshHistory() {
        searchHistory?.refreshHistory()
    }

    fun removeListener(listener: HistoryChangeListener) {
        listeners.remove(listener)
    }

    fun recordSearchContent(content: String) {
        searchHistory?.recordSearchContent(content)
    }
}
