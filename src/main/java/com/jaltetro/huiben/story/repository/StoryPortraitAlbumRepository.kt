/*
 * Fetches authentication info from PlayAuthenticationCache and loads an album's full play list
 * page by page. requestPlayList refreshes the cache first, then circulationRequestData calls
 * loadPlayList with 100 items per page and accumulates records until the reported current page
 * reaches the page count. A failed cache refresh, a null or unsuccessful page, missing records or
 * a cancelled coroutine yields null instead of a partial list. loadPlayList runs each request on
 * the IO dispatcher and turns exceptions into null.
 */
package com.jaltetro.huiben.story.repository

import api.StoryTaskApi
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.story.net.bean.AuthenticationInfo
import com.jaltetro.huiben.story.net.bean.StoryPlayListResult
import com.jaltetro.huiben.story.task.PlayAuthenticationCache
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class StoryPortraitAlbumRepository {

    suspend fun getAuthenticationInfo(): AuthenticationInfo? {
        return PlayAuthenticationCache.getAuthenticationInfo()
    }

    /**
     * 请求播放列表
     */
    suspend fun requestPlayList(id: String, albumType: String): List<StoryAlbumAudioBean>? {
        // When the refresh reports failure, no page is requested.
        val isDataGet = PlayAuthenticationCache.refreshData()
        if (!isDataGet) {
            return null
        }
        val (isSuccess, list) = loadPlayPages(id, albumType)
        if (!isSuccess) return null
        return list
    }

    /**
     * 加载播放列表
     */
    private suspend fun loadPlayPages(id: String, albumType: String): Pair<Boolean, List<StoryAlbumAudioBean>?> {
        return circulationRequestData(id, albumType)
    }

    /**
     * 逐页循环请求，直到取完全部页
     */
    private suspend fun circulationRequestData(id: String, albumType: String): Pair<Boolean, List<StoryAlbumAudioBean>?> {
        val data = mutableListOf<StoryAlbumAudioBean>()
        // Pages are 1-based; page++ passes the current number and then advances it.
        var page = 1
        // Checking cancellation before each request makes a cancelled caller get failure rather
        // than a further network call.
        if (!coroutineContext.isActive) return false to null
        var playLit = loadPlayList(page++, 100, id, albumType)
        while (true) {
            val playData = playLit?.data
            val records = playData?.records
            // One bad page discards every record already collected.
            if (playLit == null || playData == null || !playLit.isSuccess || records == null) {
                return false to null
            }
            data.addAll(records)
            // Example: with pages = 3, pages 1, 2 and 3 are loaded and the loop stops once current
            // is 3; if pages is 0, the first page's records are kept and the loop stops.
            if (playData.current >= playData.pages) break
            if (!coroutineContext.isActive) return false to null
            playLit = loadPlayList(page++, 100, id, albumType)
        }
        return true to data
    }

    /**
     * 请求播放列表数据
     */
    private suspend fun loadPlayList(pageNo: Int, size: Int, id: String, albumType: String): NetResponse<StoryPlayListResult>? =
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    // Only "MORNING" and "NIGHT" are sent as the type; any other value is sent as
                    // an empty string, and the id is sent only in that case, otherwise it is sent
                    // empty.
                    val finalAlbumType = if (albumType == "MORNING" || albumType == "NIGHT") albumType else ""
                    NetManager.getRetrofit().create(StoryTaskApi::class.java).getStoryPlayList(
                        pageNo, size,
                        if (finalAlbumType.isEmpty()) id else "",
                        finalAlbumType
                    )
                }
            } catch (e: Exception) {
                // The exception is logged here and again on the main dispatcher, and the null
                // result makes circulationRequestData report failure.
                Logger.logException(e)
                withContext(Dispatchers.Main) {
                    Logger.logException(e)
                    null
                }
            }
        }

    companion object
}
