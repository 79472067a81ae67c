/*
 * Fetches album responses, drops those with no compilations, and emits two lists as one pair on a
 * shared flow: album resources mapped one per remaining response, and a flat list of group items
 * built from their compilations. Callers collect through getResultFlow, and refreshListData is the
 * only method here that emits. When no response has compilations, the pair emitted is null to
 * null.
 */
package com.jaltetro.huiben.story.repository

import com.jaltetro.huiben.story.net.bean.StoryAlbumGroupItem
import com.jaltetro.huiben.story.net.bean.StoryAlbumResource
import com.jaltetro.huiben.story.net.bean.StoryAlbumResourceMapper
import com.jaltetro.huiben.story.net.bean.StoryAlbumResourceResponse
import com.jaltetro.huiben.story.net.bean.StoryCompilationItem
import com.jaltetro.huiben.story.net.bean.StoryPairItem
import kotlinx.coroutines.flow.MutableSharedFlow

class StoryHomeRepository {

    /**
     * With no replay or buffer, emit suspends until current collectors take the value and drops it
     * if none are subscribed, so collectors must be active before refreshListData runs.
     */
    private val resultFlow = MutableSharedFlow<Pair<List<StoryAlbumResource>?, List<StoryAlbumGroupItem>?>>()

    private val albumResourceRepository = StoryAlbumResourceRepository()

    private suspend fun fetchAlbumResponses(): List<StoryAlbumResourceResponse> {
        return albumResourceRepository.requestAudioAlbumResource()
    }

    /**
     * Each compilation becomes its own item tagged with the parent response's name and id.
     */
    private fun addIpCoverItems(item: StoryAlbumResourceResponse, resultList: MutableList<StoryAlbumGroupItem>) {
        item.compilations?.forEach { compilation ->
            resultList.add(
                StoryCompilationItem(
                    groupTitle = item.name,
                    groupId = item.id,
                    storyItem = compilation
                )
            )
        }
    }

    // 普通封面两个一组，最后一组可能只有左侧一项
    private fun addNormalCoverPairs(item: StoryAlbumResourceResponse, resultList: MutableList<StoryAlbumGroupItem>) {
        val data = item.compilations.orEmpty()
        // Example: five compilations give i = 0, 2, 4, producing pairs (0,1), (2,3) and (4,null).
        for (i in data.indices step 2) {
            val left = data.getOrNull(i)
            val right = data.getOrNull(i + 1)
            resultList.add(
                StoryPairItem(
                    groupTitle = item.name,
                    groupId = item.id,
                    leftStoryItem = left,
                    rightStoryItem = right
                )
            )
        }
    }

    /**
     * Returns the same instance the repository emits on.
     */
    fun getResultFlow(): MutableSharedFlow<Pair<List<StoryAlbumResource>?, List<StoryAlbumGroupItem>?>> = resultFlow

    suspend fun refreshListData() {
        val responses = fetchAlbumResponses()
        // Filtering first keeps empty groups out of both emitted lists.
        val validResponses = responses.filter { !it.compilations.isNullOrEmpty() }
        if (validResponses.isEmpty()) {
            resultFlow.emit(null to null)
            return
        }

        val albumResources = validResponses.map { StoryAlbumResourceMapper.toAlbumResource(it) }
        val mediaSet = mutableListOf<StoryAlbumGroupItem>()
        // A response with neither flag still yields an album resource but no group items; if both
        // flags are set, the pair layout wins because it is checked first.
        validResponses.forEach { response ->
            when {
                response.isNormalCover -> addNormalCoverPairs(response, mediaSet)
                response.isIPCover -> addIpCoverItems(response, mediaSet)
            }
        }

        resultFlow.emit(albumResources to mediaSet)
    }
}
