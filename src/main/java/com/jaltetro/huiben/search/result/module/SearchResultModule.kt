/*
 * Holds the shared state of the search result screen as flows: the current search key with its
 * type, plus the latest suggestion, correction and hint text. Getters hand out the mutable flows,
 * so callers may emit into them directly as well as collect.
 */
package com.jaltetro.huiben.search.result.module

import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.base.BaseModule
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SearchResultModule : BaseModule() {

    /**
     * Has no replay, so a key set before anyone collects is dropped.
     */
    private val searchKeyFlow = MutableSharedFlow<Pair<String, Int>>()
    /**
     * A replay of one lets a late collector still get the latest value, as with the two flows
     * below.
     */
    private val suggestFlow = MutableSharedFlow<String>(1)
    private val correctionFlow = MutableSharedFlow<String>(1)
    private val hintFlow = MutableSharedFlow<String>(1)

    fun getHintFlow(): MutableSharedFlow<String> {
        return hintFlow
    }

    fun getSuggestFlow(): MutableSharedFlow<String> {
        return suggestFlow
    }

    fun getCorrectionFlow(): MutableSharedFlow<String> {
        return correctionFlow
    }

    fun getSearchKeyFlow(): MutableSharedFlow<Pair<String, Int>> {
        return searchKeyFlow
    }

    fun setSearchKey(searchKey: String, searchType: Int) {
        viewModelScope.launch {
            searchKeyFlow.emit(Pair(searchKey, searchType))
        }
    }
}
