/*
 * Keeps a saved list of recent search terms and matches typed input against a downloaded list of
 * book names, publishing both through LiveData. History lives in historyList and is written to
 * SharedPreferences as JSON under one key after each change; loadHistory reads it back. search
 * depends on requestAllBooksName having filled bookNames first; until then, or after a failed
 * request, it posts null.
 */
package com.jaltetro.huiben.search

import androidx.lifecycle.MutableLiveData
import app.search.SearchApi
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.widget.filter.LabelBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2

class SearchInputModule : BaseModule() {
    private val history = MutableLiveData<List<LabelBean>?>()
    private val searchResults = MutableLiveData<List<LabelBean>?>()

    private var bookNames: ArrayList<String>? = null

    private var historyList: MutableList<LabelBean> = mutableListOf()

    fun removeHistory(index: Int) {
        try {
            // A negative index passes this check, so removeAt throws and the catch below logs it.
            if (index >= historyList.size) {
                Logger2.logError("当前index ： ${index}  size : ${historyList.size}")
                return
            }
            historyList.removeAt(index)
            history.postValue(historyList)
            SPUtils.getInstance()
                .put("KEY_SEARCH_HISTORY_CONTENTS_KEY", GsonUtils.toJson(historyList))
        } catch (e: Exception) {
            Logger2.logThrowable(e)
        }
    }

    fun loadHistory(): MutableLiveData<List<LabelBean>?> {
        val historyContent = SPUtils.getInstance()
            .getString("KEY_SEARCH_HISTORY_CONTENTS_KEY", "")
        if (historyContent.isNullOrBlank()) {
            history.postValue(null)
        } else {
            val type = object : TypeToken<MutableList<LabelBean>>() {}.type
            // Replaces the in-memory list with the stored one, so later adds and removals start
            // from saved history; on blank storage historyList keeps its current contents.
            historyList =
                GsonUtils.getGson().fromJson<MutableList<LabelBean>>(historyContent, type)
            history.postValue(historyList)
        }
        return history
    }

    fun search(input: String) {
        if (input.isNotBlank() && bookNames != null) {
            val filter = mutableListOf<LabelBean>()
            for (content in bookNames!!) {
                // Plain case-sensitive substring test: input "ab" matches "cab" at index 1.
                val index = content.indexOf(input)

                if (index > -1) {
                    filter.add(LabelBean(content))
                }
            }
            if (filter.size > 1) {
                filter.sortWith(TitleLengthComparator())
            }
            // sortWith is stable, so this second sort leaves ties in the length order from the
            // first sort. For input "a", "ab" (index 0) comes first, then "xa" before "xab" (both
            // index 1, shorter first).
            if (filter.size > 1) {
                filter.sortWith(MatchPositionComparator(input))
            }
            searchResults.postValue(filter)
        } else {
            searchResults.postValue(null)
        }
    }

    fun getSearchResults(): MutableLiveData<List<LabelBean>?> {
        return searchResults
    }

    private class TitleLengthComparator : Comparator<LabelBean> {
        override fun compare(o1: LabelBean?, o2: LabelBean?): Int {
            return o1!!.title.length.compareTo(o2!!.title.length)
        }

    }

    private class MatchPositionComparator(private val keyword: String?) : Comparator<LabelBean> {

        override fun compare(o1: LabelBean?, o2: LabelBean?): Int {
            return o1!!.title.indexOf(keyword!!).compareTo(o2!!.title.indexOf(keyword))
        }


    }


    fun requestAllBooksName() {
        // On failure the error is logged and the cached names are cleared
        val handler = CoroutineExceptionHandler { _, exception ->
            NetManager.getNetScope().launch {
                Logger2.logThrowable(exception)
                bookNames = null
            }
        }
        // Runs on the IO dispatcher, so bookNames is written from a background thread.
        NetManager.getNetScope().launch(Dispatchers.IO + handler) {
            val response = NetManager.getOtherService().create(SearchApi::class.java).loadNames()
            bookNames = response.data as ArrayList<String>?
        }
    }

    fun addHistory(content: String) {
        // Drops an earlier equal entry so the term moves to the front rather than appearing twice;
        // break stops the loop right after removing from the list it walks.
        for (item in historyList) {
            if (item.title == content) {
                historyList.remove(item)
                break
            }

        }
        // Caps history at 15 entries: a full list loses its last, oldest entry before the new term
        // goes in at index 0.
        if (historyList.size >= 15) {
            historyList.removeAt(14)
        }
        historyList.add(0, LabelBean(content))
        history.postValue(historyList)
        SPUtils.getInstance()
            .put("KEY_SEARCH_HISTORY_CONTENTS_KEY", GsonUtils.toJson(historyList))
    }

    companion object

}
