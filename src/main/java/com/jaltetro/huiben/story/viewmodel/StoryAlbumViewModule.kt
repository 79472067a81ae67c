/*
 * Holds the album screen's state, read from the launching Intent, and forwards playlist-change
 * events from an AudioProvider into its own shared flow. Call parseIntent before
 * setStoryDataProvider, because isPlayable decides whether setStoryDataProvider emits 4. Until
 * parseIntent runs, the ids are empty and isPlayable is false. The audio list and page title are
 * computed on each read from the current provider and album type.
 */
package com.jaltetro.huiben.story.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.provider.AudioProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StoryAlbumViewModule : ViewModel() {
    /**
     * Guards so that only one collector is ever launched. A provider set later has its change flow
     * ignored.
     */
    private var listening = false
    /**
     * replay = 1 lets a collector that subscribes late still receive the last event, including the
     * 4 emitted from setStoryDataProvider.
     */
    val playListChangeFlow = MutableSharedFlow<Int>(replay = 1)

    private fun listenDataChange(changeFlow: MutableSharedFlow<Int>) {
        if (listening) {
            return
        }
        listening = true
        viewModelScope.launch {
            changeFlow.collectLatest { event ->
                playListChangeFlow.emit(event)
            }
        }
    }

    var dataProvider: AudioProvider? = null
        private set
    var albumType = "ALBUM"
        private set
    var albumName: String = ""
        private set
    var albumId: String = ""
        private set
    var albumAudioId: String = ""
        private set
    var referrer: String = ""
        private set

    fun parseIntent(intent: Intent) {
        val album = intent.getStringExtra("album_id") ?: ""
        val type = intent.getStringExtra("type")
        val albumName = intent.getStringExtra("album_name") ?: ""
        val albumAudioId = intent.getStringExtra("album_audio_id") ?: ""
        this.albumId = album
        this.albumName = albumName
        // A missing or empty "type" extra falls back to "ALBUM", which needs both ids to be
        // playable.
        this.albumType = if (type.isNullOrEmpty()) "ALBUM" else type
        this.albumAudioId = albumAudioId
        this.referrer = intent.getStringExtra("referrer") ?: ""
    }

    val audioList: List<IAudioBean>
        get() = dataProvider?.getAudioList() ?: listOf()
    val pageTitle: String
        get() = when (albumType) {
            "MORNING" -> "早安页面"
            "NIGHT" -> "晚安页面"
            else -> "album_$albumName"
        }
    val isPlayable: Boolean
        get() {
            // MORNING and NIGHT need only albumAudioId. For example, NIGHT with albumAudioId "7"
            // and an empty albumId is playable until dismiss is called.
            if (albumType == "MORNING" || albumType == "NIGHT") {
                return albumAudioId.isNotEmpty() && !_dismiss
            }
            return albumId.isNotEmpty() && albumAudioId.isNotEmpty() && !_dismiss
        }
    private var _dismiss: Boolean = false
    fun dismiss() {
        _dismiss = true
    }

    fun setStoryDataProvider(dataProvider: AudioProvider) {
        this.dataProvider = dataProvider
        listenDataChange(dataProvider.getPlayListChangeFlow())
        // Emits only when the provider reports valid data but the current ids cannot play.
        if (dataProvider.isDataValid() && !isPlayable) {
            viewModelScope.launch {
                playListChangeFlow.emit(4)
            }
        }
    }
}
