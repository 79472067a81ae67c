/*
 * Loads an album's complete play list after refreshing play authentication. requestPlayList
 * refreshes the shared PlayAuthentication first. circulationRequestData then calls loadPlayList
 * page by page on the IO dispatcher, collecting records until the last page. Any failed page,
 * failed authentication or cancellation makes the caller get null rather than a partial list.
 */
package com.jaltetro.huiben.story.portrait

import app.api.story.StoryApi
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.story.net.bean.StoryPlayListResult
import com.jaltetro.huiben.story.task.PlayAuthentication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2
import kotlin.coroutines.coroutineContext

class StoryPortraitAlbumRepository {

    /**
     * This single instance is refreshed by requestPlayList and returned as-is by
     * getPlayAuthentication, so callers see the state from the latest refresh.
     */
    private var playAuth = PlayAuthentication()

    fun getPlayAuthentication(): PlayAuthentication = playAuth

    /**
     * Fetches all story records for the given [albumId] once play authentication succeeds;
     * returns null if authentication or any page request fails.
     */
    suspend fun requestPlayList(albumId: String): List<StoryAlbumAudioBean>? {
        val authSuccess = playAuth.refreshData()
        if (!authSuccess) return null
        val (ok, records) = fetchAllRecords(albumId)
        return if (ok) records else null
    }

    private suspend fun fetchAllRecords(albumId: String): Pair<Boolean, List<StoryAlbumAudioBean>?> {
        return circulationRequestData(albumId)
    }

    /**
     * Requests pages one after another until the last page is reached;
     * a failed page or a cancelled coroutine fails the whole result.
     */
    private suspend fun circulationRequestData(albumId: String): Pair<Boolean, List<StoryAlbumAudioBean>?> {
        // For example, with 250 records, pages 1, 2 and 3 are fetched. Page 3 reports current 3 >=
        // pages 3, so all 250 records are returned.
        val pageSize = 100
        var page = 1
        val allRecords = mutableListOf<StoryAlbumAudioBean>()

        if (!coroutineContext.isActive) {
            return Pair(false, null)
        }

        while (true) {
            val response = loadPlayList(page, pageSize, albumId)
            val data = response?.data
            val records = data?.records
            // A page counts only if the response is non-null and successful and both data and
            // records are non-null. Otherwise the loop stops and the records already collected are
            // dropped.
            val hasNextPage = if (response != null && data != null && response.isSuccess && records != null) {
                allRecords.addAll(records)
                // Because the check is >=, a response reporting 0 pages still ends the loop after
                // the first request.
                if (data.current >= data.pages) {
                    return Pair(true, allRecords)
                }
                page++
                true
            } else {
                false
            }

            // Cancellation is checked between pages, so a cancel during a multi-page load returns
            // failure, not the pages already read.
            if (!hasNextPage || !coroutineContext.isActive) {
                break
            }
        }
        return Pair(false, null)
    }

    private suspend fun loadPlayList(
        page: Int,
        pageSize: Int,
        albumId: String,
    ): NetResponse<StoryPlayListResult>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                supervisorScope {
                    // Album type keys are sent as the type, anything else as the album id
                    val isAlbumType = when (albumId) {
                        "MORNING", "NIGHT", "FAST" -> true
                        else -> false
                    }
                    val albumType = if (isAlbumType) albumId else ""
                    val id = if (isAlbumType) "" else albumId
                    NetManager.getRetrofit().create(StoryApi::class.java).getStoryPlayList(page, pageSize, id, albumType)
                }
            } catch (e: Exception) {
                // Every exception is logged twice, once on IO and once on Main, then becomes null,
                // which circulationRequestData treats as a failed page.
                Logger2.logException(e)
                withContext(Dispatchers.Main) {
                    Logger2.logException(e)
                }
                null
            }
        }
    }

    companion object
}
