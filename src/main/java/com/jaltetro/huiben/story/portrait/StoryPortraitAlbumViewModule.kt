/*
 * Holds the screen state for a portrait story album built around an AudioProvider.
 * setStoryDataProvider must run first: it stores the provider and starts forwarding the provider's
 * play-index flow into indexFlow. Until then, getAudioList returns an empty list. indexFlow and
 * progressFlow replay their last value to late collectors, while visibleFlow keeps nothing.
 * getPageTitle picks the title from dayPeriod and falls back to the album id.
 */
package com.jaltetro.huiben.story.portrait

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.story.audio.provider.AudioProvider
import com.jaltetro.huiben.story.net.bean.StoryTaskBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StoryPortraitAlbumViewModule : ViewModel() {

    private var audioProvider: AudioProvider? = null

    //是否启动监听播放数据的变化
    private var listening = false

    //聚合页面名称：专辑id或者分面类型
    var albumType:String = "ALBUM"
    var albumId:String = ""
    var dayPeriod: String = "" //分面：早安/晚安

    val indexFlow: MutableSharedFlow<Int> = MutableSharedFlow(replay = 1)
    val progressFlow: MutableSharedFlow<Pair<Long, Long>> = MutableSharedFlow(replay = 1)   //First:current progress  Second:total durations
    val visibleFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()//控制设置按钮、列表、左右箭头展示

    fun getAudioProvider(): AudioProvider? = audioProvider

    private fun listenDataChange(playListChangeFlow: MutableSharedFlow<Int>) {
        // The guard means only the first provider's flow is collected, so later calls to
        // setStoryDataProvider do not subscribe again.
        if(listening)return
        listening=true
        viewModelScope.launch {
            // The collection runs in viewModelScope until the ViewModel is cleared.
            playListChangeFlow.collectLatest {
                indexFlow.emit(it)
            }
        }
    }

    fun getAudioList(): List<IAudioBean> {
        return audioProvider?.getPlayList()?: emptyList()
    }

    fun cacheStoryTask() {
        AdConfigServiceLocator.getAdConfigService()?.clearAdCache("StoryTask", StoryTaskBean::class.java)
    }

    fun getPageTitle(): String {
        // For example, "NIGHT" gives 晚安页面, and an empty dayPeriod with albumId "12" gives
        // "album_12".
        return when(dayPeriod) {
            "MORNING" -> "早安页面"
            "NIGHT" -> "晚安页面"
            else -> "album_$albumId"
        }
    }

    fun setStoryDataProvider(dataProvider: AudioProvider) {
        audioProvider = dataProvider
        listenDataChange(dataProvider.getPlayIndexFlow())
        if (dataProvider.isDataValid()) {
            //数据已有效时主动通知一次
            viewModelScope.launch {
                // Collectors receive the fixed value 4 here, and replay = 1 keeps it for
                // collectors that subscribe later.
                indexFlow.emit(4)
            }
        }
    }
}
