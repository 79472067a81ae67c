/*
 * Connects the home screen to a StoryHomeRepository. It starts refreshes in viewModelScope and
 * exposes the repository's result flow for the screen to collect.
 */
package com.jaltetro.huiben.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.story.net.bean.StoryAlbumResource
import com.jaltetro.huiben.story.net.bean.StoryHomeBean
import com.jaltetro.huiben.story.repository.StoryHomeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class StoryHomeViewModel : ViewModel() {
    private val repository = StoryHomeRepository()

    fun refreshListData() {
        viewModelScope.launch { repository.refreshListData() }
    }

    /**
     * Returns the repository's flow itself, so every collector sees results from any
     * refreshListData call.
     */
    fun getStoryListFlow(): MutableSharedFlow<Pair<List<StoryAlbumResource>, List<StoryHomeBean>>> = repository.getResultFlow()
}
