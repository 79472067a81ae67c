/*
 * Keeps the video search history as an in-memory LabelBean list, stored as JSON under one
 * SharedPreferences key and published through a replaying shared flow. Each change first loads the
 * list from storage if memory is empty, then edits it, emits a copy and writes the whole list
 * back. When the flow loses its last collector, the list and replay cache are dropped, so the next
 * call reads storage again.
 */
package com.jaltetro.huiben.search.history.manager

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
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

/**
 * 搜索视频历史管理
 */
class SearchVideoHistoryManager private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * A replay of 1 hands each new collector the latest list, or null when nothing is stored; the
     * one extra buffer slot gives tryEmit room to hand off without suspending.
     */
    private val historyFlow = MutableSharedFlow<List<LabelBean>?>(1, 1)
    private var history: MutableList<LabelBean> = mutableListOf()

    /**
     * subscriptionCount starts at 0, so the first value is false and releaseResources also runs
     * once at creation, while history is still empty; after that it runs each time the count drops
     * from positive to 0.
     */
    init {
        // 当Flow没有收集器时触发清理
        historyFlow.subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach {
                if (!it) {
                    // 所有收集器已取消时执行清理
                    Logger.info("${this@SearchVideoHistoryManager::class.simpleName}: 没有订阅者")
                    releaseResources()
                }
            }
            .launchIn(scope)
    }

    private fun ensureHistoryLoaded() {
        // Storage is read only when memory is empty, so a list emptied by removals or by release
        // is read again on the next call; nothing is emitted here.
        if (history.isEmpty()) {
            val historyStr = SPUtils.getInstance().getString("KEY_SEARCH_HISTORY_VIDEO_CONTENTS_KEY", "")
            if (historyStr.isNullOrBlank()) {
                return
            }
            try {
                val type = LabelListTypeToken().type
                history = GsonUtils.getGson().fromJson(historyStr, type)
            } catch (e: Throwable) {
                // On a parse failure, history keeps its previous, empty content.
                Logger.error("ensureHistoryLoaded fail:$e")
            }
        }
    }

    private fun loadHistoryFromStorage() {
        val historyStr = SPUtils.getInstance().getString("KEY_SEARCH_HISTORY_VIDEO_CONTENTS_KEY", "")
        if (historyStr.isNullOrBlank()) {
            history = mutableListOf()
            // Collectors get null rather than an empty list when nothing is stored.
            historyFlow.tryEmit(null)
            return
        }
        try {
            val type = LabelListLoadTypeToken().type
            history = GsonUtils.getGson().fromJson(historyStr, type)
            // Emitting a copy keeps later in-place edits of history out of lists that collectors
            // already hold.
            historyFlow.tryEmit(history.toMutableList())
        } catch (e: Throwable) {
            Logger.error("loadHistoryFromStorage fail:$e")
        }
    }

    // 显式释放资源的方法
    private fun releaseResources() {
        history.clear()
        // Dropping the replayed list means a later collector gets no value until the next emit;
        // storage is left as it is.
        historyFlow.resetReplayCache()
        Logger.info("${this::class.simpleName}: 资源已释放")
    }

    fun removeHistoryAt(index: Int) {
        ensureHistoryLoaded()
        try {
            // A negative index passes this check; removeAt then throws, and the catch logs it
            // without emitting or saving.
            if (index >= history.size) {
                Logger.warn("当前index ： $index  size : ${history.size}")
                return
            }
            history.removeAt(index)
            historyFlow.tryEmit(history.toMutableList())
            SPUtils.getInstance()
                .put("KEY_SEARCH_HISTORY_VIDEO_CONTENTS_KEY", GsonUtils.toJson(history))
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    fun removeHistoryByTitle(historyTitle: String) {
        ensureHistoryLoaded()
        // TextUtils.equals treats two nulls as equal; only the first matching entry is removed.
        var index =
            history.indexOfFirst { TextUtils.equals(it.title, historyTitle) }
        if (index >= 0) {
            removeHistoryAt(index)
        }
    }

    fun getHistoryFlow(): SharedFlow<List<LabelBean>?> {
        return historyFlow.asSharedFlow()
    }

    // 重新加载历史记录
    fun reloadHistory() {
        loadHistoryFromStorage()
    }

    // 保存搜索内容时触发
    fun saveHistorySearchContent(content: String) {
        ensureHistoryLoaded()
        history.removeAll { it.title == content }
        // Caps the list at 15: with 15 entries and no duplicate, index 14, the oldest, is dropped,
        // and the new entry at index 0 brings the size back to 15.
        if (history.size >= 15) history.removeAt(14)
        history.add(0, LabelBean(content))
        historyFlow.tryEmit(history.toMutableList())
        SPUtils.getInstance()
            .put("KEY_SEARCH_HISTORY_VIDEO_CONTENTS_KEY", GsonUtils.toJson(history))
    }

    companion object {
        @Volatile
        private var instance: SearchVideoHistoryManager? = null

        fun getInstance(): SearchVideoHistoryManager {
            // The @Volatile read skips the lock once an instance exists, and the second check
            // inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: SearchVideoHistoryManager().also { instance = it }
            }
        }
    }
}
