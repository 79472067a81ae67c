/*
 * Supplies one album's tracks to the story audio player. setAlbum must come before a load, because
 * requestPlayList fetches from StoryPortraitAlbumRepository by albumId. A non-empty result is
 * stamped with the album id and name, the play index is re-located in it, the list is stored, and
 * then the load reason goes out on the index flow. An empty result instead emits true on the
 * play-enable flow.
 */
package com.jaltetro.huiben.story.audio.provider

import android.os.Bundle
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.story.portrait.StoryPortraitAlbumRepository
import com.jaltetro.huiben.story.task.PlayAuthentication

open class StoryPortraitAlbumDataProvider : AbsStoryPortraitDataProvider(), AlbumAudioProvider {

    private val repository = StoryPortraitAlbumRepository()

    private var playList: List<StoryAlbumAudioBean>? = null

    var albumId: String = ""
    private var albumName: String = ""

    private var playIndex: Int = 0

    /**
     * Built once at construction from the repository's play authentication and this provider.
     */
    private val playEnable = PortraitAudioPlayEnable(repository.getPlayAuthentication(), this)

    override fun getPlayEnable() = playEnable

    open fun setAlbum(albumId: String, albumName: String) {
        this.albumId = albumId
        this.albumName = albumName
    }

    override suspend fun loadPlayList(reason: Int) {
        requestPlayList(reason)
    }

    private suspend fun requestPlayList(reason: Int) {
        val result = repository.requestPlayList(albumId)
        // A null result changes nothing and emits nothing. An empty list also keeps the old
        // playList but signals the play-enable flow.
        if (!result.isNullOrEmpty()) {
            applyPlayList(result, reason)
        } else if (result != null) {
            // 返回空列表时向 playEnableFlow 发出 true
            getPlayEnableFlow()?.emit(true)
        }
    }

    private suspend fun applyPlayList(result: List<StoryAlbumAudioBean>, reason: Int) {
        result.forEach {
            it.albumId = albumId
            it.albumName = albumName
        }
        // If the current bean sits at position 2 of the new list, playIndex becomes 2. If it is
        // absent, indexOf gives -1, which is stored. With no current bean, the old index is kept.
        getCurrentAudioBean()?.let {
            playIndex = result.indexOf(it)
        }
        playList = result
        // Emitted after playList is assigned, so collectors reacting to the reason read the new
        // list.
        getIndexFlow().emit(reason)
    }

    override fun forEachAudio(each: (IAudioBean) -> Unit) {
        playList?.forEach {
            each(it)
        }
    }

    override fun isDataValid(): Boolean {
        return !playList.isNullOrEmpty()
    }

    override fun getPlayAuthentication(): PlayAuthentication {
        return repository.getPlayAuthentication()
    }

    override fun getPlayList(extra: Bundle?): List<IAudioBean>? {
        return playList
    }

    override fun getCurrentPlayIndex(extra: Bundle?): Int {
        return playIndex
    }

    override fun setPlayIndex(extra: Bundle?, playIndex: Int) {
        this.playIndex = playIndex
    }

    override fun isPlayingAlbum(albumId: String): Boolean {
        // An empty albumId never matches, so an unset provider reports no album playing even for
        // an empty query.
        return this.albumId.isNotEmpty() && this.albumId == albumId
    }
}
