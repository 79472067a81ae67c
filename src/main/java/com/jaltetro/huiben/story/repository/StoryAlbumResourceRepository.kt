/*
 * Collects all AUDIO album pages, 50 records each, into one list. requestAudioAlbumResource resets
 * currentPage to 1 and loops over getAudioAlbumResource, which reads that shared counter, so calls
 * on one instance must not overlap.
 */
package com.jaltetro.huiben.story.repository

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetPage
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.story.net.bean.StoryAlbumResourceResponse
import logging.Logger2 as Logger
import api.StoryTaskApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class StoryAlbumResourceRepository {
    private var currentPage: Int = 1

    companion object

    /**
     * Yields the page only for a non-null, successful response; exceptions and failed responses
     * are logged and give null.
     */
    private suspend fun getAudioAlbumResource(): NetPage<StoryAlbumResourceResponse>? {
        val response: NetResponse<NetPage<StoryAlbumResourceResponse>>? = withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    NetManager.instance().create(StoryTaskApi::class.java)
                        .getResourceList("AUDIO", currentPage, 50)
                }
            } catch (e: Exception) {
                Logger.e(e)
                withContext(Dispatchers.Main) {
                    Logger.e(e)
                    null
                }
            }
        }

        response?.let {
            if (it.isSuccess) {
                return response.data
            }
        }
        Logger.i("getAudioAlbumResource is fail, result is ${GsonUtils.toJson(response)}")

        return null
    }

    suspend fun requestAudioAlbumResource(): MutableList<StoryAlbumResourceResponse> {
        currentPage = 1
        val list = mutableListOf<StoryAlbumResourceResponse>()
        // A null page, such as after a failed request, ends the loop and returns what was already
        // collected.
        while (true) {
            val page = getAudioAlbumResource()
            // Null or empty records add nothing to the list.
            page?.records.takeIf { !(it.isNullOrEmpty()) }?.let {
                list.addAll(page?.records as Collection<StoryAlbumResourceResponse>)
            }
            // Stop once a page has no records or the last page has been read
            if (page?.records == null || page.current >= page.pages) {
                return list
            }
            // With pages = 3, requests fetch pages 1, 2 and 3, stopping once current reaches 3.
            currentPage += 1
        }
    }
}
