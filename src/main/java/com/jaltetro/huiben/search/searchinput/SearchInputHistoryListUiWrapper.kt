/*
 * Connects a history table view to a history wrapper and a search box wrapper. attach stores the
 * view and the search box. It registers a ready callback that subscribes to history changes only
 * once it fires, then starts the history wrapper on the hosting activity's lifecycle scope. Each
 * change redraws the table. Row taps either go to the history wrapper as deletes or send the title
 * to the search box.
 */
package com.jaltetro.huiben.search.searchinput

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.search.history.manager.OnHistoryChangedListener
import com.jaltetro.huiben.search.history.manager.SearchHistoryWrapper
import com.jaltetro.huiben.search.input.wrapper.SearchInputSearchInputWrapper
import com.jaltetro.huiben.search.widget.SearchHistoryTableView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.widget.filter.LabelBean

class SearchInputHistoryListUiWrapper {
    private var historyView: SearchHistoryTableView? = null
    private var searchInputWrapper: SearchInputSearchInputWrapper? = null
    /**
     * Public so the activity can hand this same instance to the search box wrapper.
     */
    val historyWrapper = SearchHistoryWrapper()

    private val historyListener = object : OnHistoryChangedListener {
        override fun onHistoryChanged(searchType: Int, history: List<LabelBean>?) {
            renderHistory(searchType, history)
        }
    }

    private fun addHistoryListener() {
        historyWrapper.addListener(historyListener)
    }

    private fun renderHistory(searchType: Int, history: List<LabelBean>?) {
        // The search type is ignored here, and a null list is drawn as empty.
        historyView?.setTabList(history ?: emptyList(), 1)
    }

    private fun setClickListener() {
        historyView?.setOnChildClickListener(object : SearchHistoryTableView.ChildClickListener {
            override fun onChildClick(index: Int, bean: LabelBean, v: View, isDel: Boolean) {
                if (isDel) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "搜索历史页")
                        put("\$element_name", "删除历史记录")
                        put("custom_state", bean.title)
                    }
                    // A delete tap passes the row index, not the title, to the history wrapper.
                    historyWrapper.selectHistoryItem(index)
                } else {
                    // Does nothing if attach has not yet stored a search box.
                    searchInputWrapper?.onSearchHistoryItemClick(bean.title)
                }
            }
        })
    }

    fun attach(
        historyContents: SearchHistoryTableView,
        searchInputWrapper: SearchInputSearchInputWrapper
    ) {
        historyView = historyContents
        this.searchInputWrapper = searchInputWrapper

        historyWrapper.addReadyListener {
            addHistoryListener()
        }
        // The view's context must be a FragmentActivity, or this cast throws.
        historyWrapper.attach(
            (historyContents.context as FragmentActivity).lifecycleScope,
            searchInputWrapper
        )

        setClickListener()
    }

    fun detach() {
        historyWrapper.detach()
    }
}
