/*
 * Keeps one shared, most-recent-first list of search-history labels. The list is stored as JSON
 * under a single preferences key and published through a shared flow that replays the latest
 * value. Each public edit first loads the stored list if memory is empty, then changes it, emits a
 * copy and writes the JSON back. When the flow's subscriber count is zero, including at start, the
 * in-memory list and the replay cache are cleared, so the next call reads from storage again.
 */
package com.jaltetro.huiben.search.history.manager

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.jaltetro.huiben.widget.filter.LabelBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger2 as Logger

class SearchHbHistoryManager private constructor() {
    private class HistoryListTypeToken : TypeToken<MutableList<LabelBean>>()
    private class HistoryReloadTypeToken : TypeToken<MutableList<LabelBean>>()

    /**
     * SupervisorJob keeps a failing child from cancelling the scope. The immediate main dispatcher
     * runs work inline when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )

    /**
     * replay = 1 gives new collectors the latest list. The extra slot adds buffer room for
     * tryEmit, which returns false and drops the update if the buffer is full.
     */
    private val historyFlow = MutableSharedFlow<List<LabelBean>?>(replay = 1, extraBufferCapacity = 1)
    /**
     * Emissions from edits send copies of this list, but loadHistoryFromStorage emits this
     * instance itself.
     */
    private var history = mutableListOf<LabelBean>()

    init {
        // 没有订阅者时释放资源
        historyFlow.subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach { hasSubscribers ->
                if (!hasSubscribers) {
                    Logger.info("${getInstance()::class.simpleName}: 没有订阅者")
                    releaseResources()
                }
            }
            .launchIn(scope)
    }

    companion object {
        @Volatile
        private var INSTANCE: SearchHbHistoryManager? = null

        fun getInstance(): SearchHbHistoryManager {
            // Double-checked locking: the @Volatile read skips the lock once an instance exists.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SearchHbHistoryManager().also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * 动态加载历史数据
     */
    private fun ensureHistoryLoaded() {
        // An empty list counts as not loaded, so after a release or after the last entry is
        // removed, storage is parsed again.
        if (history.isEmpty()) {
            val historyContent = SPUtils.getInstance().getString("KEY_SEARCH_HISTORY_CONTENTS_KEY", "")

            if (historyContent.isNullOrBlank()) {
                return
            }

            try {
                val listType = HistoryListTypeToken().type
                history = GsonUtils.getGson().fromJson<MutableList<LabelBean>>(historyContent, listType)
            } catch (e: Throwable) {
                Logger.error("ensureHistoryLoaded fail:$e")
            }
        }
    }

    /**
     * 从存储加载历史记录
     */
    private fun loadHistoryFromStorage() {
        val historyContent = SPUtils.getInstance()
            .getString("KEY_SEARCH_HISTORY_CONTENTS_KEY", "")

        if (historyContent.isNullOrBlank()) {
            history = mutableListOf()
            // Null means nothing is stored, as distinct from an emitted empty list.
            historyFlow.tryEmit(null)
            return
        }

        try {
            val listType = HistoryReloadTypeToken().type
            history = GsonUtils.getGson().fromJson<MutableList<LabelBean>>(historyContent, listType)
            historyFlow.tryEmit(history)
        } catch (e: Throwable) {
            Logger.error("loadHistoryFromStorage fail:$e")
        }
    }

    /**
     * 释放所有资源
     */
    private fun releaseResources() {
        history.clear()
        historyFlow.resetReplayCache()
        Logger.info("${getInstance()::class.simpleName}: 资源已释放")
    }

    fun removeHistoryAt(index: Int) {
        ensureHistoryLoaded()
        try {
            // A negative index passes this check, and removeAt then throws; the exception is
            // caught and logged below.
            if (index >= history.size) {
                Logger.warn("当前index ： $index  size : ${history.size}")
                return
            }
            history.removeAt(index)
            // A copy is sent so collectors never see later in-place changes.
            historyFlow.tryEmit(history.toMutableList()) // 立即发布新状态
            SPUtils.getInstance().put("KEY_SEARCH_HISTORY_CONTENTS_KEY", GsonUtils.toJson(history))
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    fun removeHistory(historyTitle: String) {
        ensureHistoryLoaded()
        val index = this.history.indexOfFirst {
            TextUtils.equals(it.title, historyTitle)
        }
        // If no title matches, nothing changes and nothing is emitted.
        if (index >= 0) removeHistoryAt(index)
    }

    fun getHistoryFlow(): SharedFlow<List<LabelBean>?> = historyFlow.asSharedFlow()

    fun reloadHistory() {
        loadHistoryFromStorage()
    }

    fun saveHistorySearchContent(content: String) {
        ensureHistoryLoaded()
        // Removing an existing match first moves a repeated search to the front instead of
        // duplicating it.
        history.removeAll { it.title == content }

        // This holds the list at 15 entries. For example, with 15 entries, index 14 is dropped and
        // the new entry is added at 0, leaving 15. A longer list loaded from storage loses only
        // one entry per save.
        if (history.size >= 15) {
            history.removeAt(14)
        }

        history.add(0, LabelBean(title = content))
        historyFlow.tryEmit(history.toMutableList()) // 立即发布新状态
        SPUtils.getInstance().put("KEY_SEARCH_HISTORY_CONTENTS_KEY", GsonUtils.toJson(history))
    }
}
