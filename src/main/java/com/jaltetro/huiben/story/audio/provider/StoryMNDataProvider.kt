/*
 * Keeps the morning and night story lists from one network call as a pair, first morning and
 * second night. Callers choose a list with the "play_style" Bundle int, which falls back to the
 * style last saved by setPlayIndex. refreshPlayList loads on a main-thread scope, stores the pair
 * and then emits the reason on the index flow so observers re-read. Every item counts as playable
 * and no play authentication is given. releaseResources cancels the scope; a later refresh creates
 * a new one.
 */
package com.jaltetro.huiben.story.audio.provider

import android.os.Bundle
import app.api.story.StoryApi
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryMNItemBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.story.task.PlayAuthentication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

class StoryMNDataProvider : AbsStoryDataProvider() {

    companion object {
        /**
         * 播放风格-早读风格
         */
        const val PLAY_STYLE_MORNING = 0

        /**
         * 播放风格-晚读风格
         */
        const val PLAY_STYLE_NIGHT = 1
    }

    /**
     * Stays null until a request succeeds, and goes back to null after a failed refresh;
     * isDataValid reads only this.
     */
    private var playList:Pair<List<StoryMNItemBean>?,List<StoryMNItemBean>?>? = null

    /**
     * 表示播放列表位置索引
     */
    private var playIndex = 0

    /**
     * 默认播放风格
     */
    private var defaultPlayStyle = PLAY_STYLE_MORNING

    private var destroyed = false

    //region 生命周期
    private fun resolvePlayStyle(extra: Bundle?): Int {
        // A missing extra or key gives -1, so any negative value uses the saved default, for
        // example 0 (morning) before any setPlayIndex call.
        var playStyle = extra?.getInt("play_style", -1) ?: -1
        if (playStyle < 0) {
            playStyle = defaultPlayStyle
        }
        return playStyle
    }

    fun onInit() {
    }
    //endregion


    private var scope = MainScope()
    /**
     * Visits all morning items first, then all night items.
     */
    override fun forEachAudio(each: (IAudioBean) -> Unit){
        if (playList != null) {
            playList?.first?.forEach {
                each(it)
            }
        }
        if (playList != null) {
            playList?.second?.forEach {
                each(it)
            }
        }
    }

    //region 提供Store与列表数据

    /**
     * 获取播放列表
     * @param extra 播放参数
     */
    override fun getPlayList(extra: Bundle?): List<IAudioBean>? {
        val playStyle = resolvePlayStyle(extra)
        // Only style 0 selects the morning list; any other value, such as 1 or 5, returns the
        // night list.
        if (playStyle== PLAY_STYLE_MORNING) {
            return playList?.first

        } else {
            return playList?.second
        }
    }

    /**
     * 获取当前用户播放位置
     * @param extra 播放参数
     */
    override fun getCurrentPlayIndex(extra: Bundle?): Int {
        return playIndex
    }

    /**
     * 更新用户当前播放位置
     * @param extra 播放参数
     * @param playIndex 用户正在播放的位置索引
     */
    override fun setPlayIndex(extra: Bundle?, playIndex: Int) {
        // Saving the style here makes later calls without an extra use the same list.
        defaultPlayStyle = resolvePlayStyle(extra)
        this.playIndex = playIndex
    }

    override fun getPlayAuthentication(): PlayAuthentication? {
        return null
    }

    override fun isDataValid(): Boolean = playList != null
    //endregion

    override suspend fun checkPlayable(audioBean: IAudioBean): Boolean {
        return true
    }

    //region 刷新数据源

    /**
     * 从网络获取资源
     */
    private suspend fun requestPlayList(): Pair<List<StoryMNItemBean>?, List<StoryMNItemBean>?>? {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val result = NetManager.getInstance().create(StoryApi::class.java).getStoryList()
                    // Only night items are tagged; morning items keep whatever playStyle the
                    // response set.
                    result.data?.nightList?.let { nightList ->
                        for (nightItem in nightList) {
                            nightItem.playStyle = PLAY_STYLE_NIGHT
                        }
                    }
                    Pair(result.data?.monringList, result.data?.nightList)
                }
            } catch (e: Exception) {
                Logger2.error(e)
                withContext(Dispatchers.Main) {
                    Logger2.error(e)
                    null
                }
            }
        }
    }

    override fun refreshPlayList(reason: Int) {
        // After releaseResources cancels the old scope, this lets a refresh run again.
        if (!scope.isActive) {
            scope = MainScope()
        }
        scope.launch {
            playList = requestPlayList()
            // Emitted even when the request failed, so observers should check isDataValid.
            getIndexFlow().emit(reason)
        }
    }
    //endregion

    //region 释放旧资源

    override fun releaseResources() {
        destroyed = true
        scope.cancel()
    }
    //endregion
}
