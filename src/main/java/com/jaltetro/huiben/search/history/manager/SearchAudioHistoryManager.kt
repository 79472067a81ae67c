/*
 * Keeps an app-wide list of recent audio search terms, stored as JSON in SharedPreferences under
 * one key. It publishes the list through a shared flow that replays the latest value to new
 * collectors. The save and remove methods load the list lazily, change it in memory, emit a copy
 * and write it back. reloadHistory rereads storage and emits. When the last collector leaves, the
 * in-memory list and the replay cache are cleared, so a later call loads from storage again.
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

class SearchAudioHistoryManager private constructor() {
    /**
     * Main.immediate runs the subscriber watcher on the main thread without a redispatch when the
     * caller is already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Replay 1 plus one extra buffer slot lets late collectors get the last list. tryEmit returns
     * false instead of waiting if slow collectors fill the buffer. A null value means stored
     * history is blank.
     */
    private val historyFlow = MutableSharedFlow<List<LabelBean>?>(1, 1)
    private var history: MutableList<LabelBean> = mutableListOf()
    companion object {
        @Volatile
        private var instance: SearchAudioHistoryManager? = null

        fun getInstance(): SearchAudioHistoryManager =
            instance ?: synchronized(this) {
                instance ?: SearchAudioHistoryManager().also {
                    instance = it
                }
            }
    }

    /**
     * distinctUntilChanged drops repeated true values while collectors come and go, so only a
     * switch to false releases.
     */
    init {
        // 订阅者数量归零时释放资源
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

    /**
     * Loads only when the in-memory list is empty, and it never emits. Blank or unparsable storage
     * leaves the list as it was.
     */
    private fun ensureHistoryLoaded() {
        if (history.isEmpty()) {
            val stringHistory =
                SPUtils.getInstance().getString("KEY_SEARCH_HISTORY_AUDIO_CONTENTS_KEY", "") ?: return
            if (stringHistory.isNullOrBlank()) {
                return
            }
            runCatching {
                val type = object : TypeToken<MutableList<LabelBean>>() {}.type
                history = GsonUtils.getGson()
                    .fromJson<MutableList<LabelBean>>(stringHistory, type)
            }.onFailure {
                Logger.error("ensureHistoryLoaded fail:$it")
            }
        }
    }

    /**
     * Unlike ensureHistoryLoaded, this always tries to replace the list and emits. It emits null
     * for blank storage and otherwise the parsed list itself, not a copy. If parsing fails,
     * nothing is emitted and the old list stays.
     */
    private fun loadHistoryFromStorage() {
        val stringHistory = SPUtils.getInstance().getString("KEY_SEARCH_HISTORY_AUDIO_CONTENTS_KEY", "")
        if (stringHistory.isNullOrBlank()) {
            history = mutableListOf()
            historyFlow.tryEmit(null)
            return
        }
        runCatching {
            val type = object : TypeToken<MutableList<LabelBean>>() {}.type
            history = GsonUtils.getGson().fromJson<MutableList<LabelBean>>(stringHistory, type)
            historyFlow.tryEmit(history)
        }.onFailure {
            Logger.error("loadHistoryFromStorage fail:$it")
        }
    }

    // 释放方法
    private fun releaseResources() {
        history.clear()
        // After this, new collectors wait for the next emission instead of seeing the cleared
        // list.
        historyFlow.resetReplayCache()
        Logger.info("${getInstance()::class.simpleName}: 资源已释放")
    }

    fun getHistoryFlow(): SharedFlow<List<LabelBean>?> {
        return historyFlow.asSharedFlow()
    }

    fun reloadHistory() {
        loadHistoryFromStorage()
    }

    /**
     * Moves the term to the front. Entries with the same title are dropped first. Then, if 15 or
     * more remain, the one at index 14 is removed. For example, with 15 other entries and a new
     * term, entry 14 goes and the term becomes entry 0.
     */
    fun saveHistorySearchContent(content: String) {
        ensureHistoryLoaded()
        history.removeAll { it.title == content }
        if (history.size >= 15) {
            history.removeAt(14)
        }
        history.add(0, LabelBean(content))
        // A copy is emitted so that later edits to history do not change a list a collector
        // already holds.
        historyFlow.tryEmit(history.toMutableList())
        SPUtils.getInstance().put("KEY_SEARCH_HISTORY_AUDIO_CONTENTS_KEY", GsonUtils.toJson(history))
    }

    fun removeHistoryAt(index: Int) {
        ensureHistoryLoaded()
        try {
            // An index past the end is logged and ignored. A negative index throws in removeAt and
            // is logged by the catch, leaving storage unchanged.
            if (index >= history.size) {
                Logger.warn("当前index ： $index" + "  size : ${history.size}")
                return
            }
            history.removeAt(index)
            historyFlow.tryEmit(history.toMutableList())
            SPUtils.getInstance().put("KEY_SEARCH_HISTORY_AUDIO_CONTENTS_KEY", GsonUtils.toJson(history))
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun removeHistoryByTitle(historyTitle: String) {
        ensureHistoryLoaded()
        // Only the first entry with a matching title is removed.
        val index = history.indexOfFirst {
            TextUtils.equals(it.title, historyTitle)
        }
        if (index >= 0) {
            removeHistoryAt(index)
        }
    }
}
