/*
 * Collects the settings for one media player and passes them to the shared MediaPlayerManager
 * instance. The Builder owns a single options object. Each public obtain method stores raw
 * resource ids or URIs plus a lifecycle owner, then build() fills in a tag if it is empty, and the
 * manager creates the player from these options. The IPlayOptions overrides expose the tag, extra
 * data and lifecycle owner, and report a fixed type of 2.
 */
package com.jaltetro.lib.audio.media

import android.os.Bundle

import java.util.UUID

import androidx.annotation.RawRes
import androidx.lifecycle.LifecycleOwner

import com.jaltetro.lib.audio.control.AudioType
import com.jaltetro.lib.audio.control.IPlayOptions

/**
 * 播放配置
 */
class MediaPlayOptions private constructor() : IPlayOptions {
    /**
     * An empty tag is replaced in build() with the current time in milliseconds and a random
     * UUID, so each untagged player gets its own tag.
     */
    var tag: String = ""
    var extraData: Bundle? = null
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Both lists start empty, and each obtain method sets only one of them, so the other keeps
     * whatever value it already had.
     */
    var playRawResIds: List<Int> = emptyList()
    var playUris: List<String> = emptyList()

    override fun getInternalTag(): String = tag
    override fun getInternalExtraData(): Bundle? = extraData
    override fun getInternalLifecycleOwner(): LifecycleOwner? = lifecycleOwner

    /**
     * Lets the tag be changed through the IPlayOptions interface after the options are built.
     */
    override fun setInternalTag(tag: String) {
        this.tag = tag
    }

    @AudioType
    override fun getInternalType(): Int = 2

    class Builder {
        /**
         * The builder mutates this one object and build() returns it without copying it. Calling
         * obtain twice on the same builder therefore passes the same object, keeping the tag
         * generated on the first call.
         */
        private val mAudioPlayOptions = MediaPlayOptions()

        fun setPlayTag(tag: String): Builder {
            mAudioPlayOptions.tag = tag
            return this
        }

        fun setExtraData(data: Bundle): Builder {
            mAudioPlayOptions.extraData = data
            return this
        }

        private fun setPlayPath(uris: List<String>) {
            mAudioPlayOptions.playUris = uris
        }

        private fun setPlayRes(rawResIds: List<Int>) {
            mAudioPlayOptions.playRawResIds = rawResIds
        }

        private fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
            mAudioPlayOptions.lifecycleOwner = lifecycleOwner
        }

        fun obtainPlayerByRaw(rawResIds: List<Int>, lifecycleOwner: LifecycleOwner? = null): IMediaPlayer {
            setPlayRes(rawResIds)
            setLifecycleOwner(lifecycleOwner)
            return obtainPlayer()
        }

        fun obtainPlayerByUri(uris: List<String>, lifecycleOwner: LifecycleOwner? = null): IMediaPlayer {
            setPlayPath(uris)
            setLifecycleOwner(lifecycleOwner)
            return obtainPlayer()
        }

        fun obtainPlayer(uri: String, lifecycleOwner: LifecycleOwner? = null): IMediaPlayer {
            // A single URI is wrapped as a one-element list, so it takes the same path as
            // obtainPlayerByUri.
            setPlayPath(listOf(uri))
            setLifecycleOwner(lifecycleOwner)
            return obtainPlayer()
        }

        fun obtainPlayer(@RawRes rawResId: Int, lifecycleOwner: LifecycleOwner? = null): IMediaPlayer {
            setPlayRes(listOf(rawResId))
            setLifecycleOwner(lifecycleOwner)
            return obtainPlayer()
        }

        /**
         * Returns the concrete MediaPlayer, which the public obtain methods expose as
         * IMediaPlayer.
         */
        private fun obtainPlayer(): MediaPlayer {
            val options = build()
            return MediaPlayerManager.instance.obtainPlayer(options)
        }

        private fun build(): MediaPlayOptions {
            // A tag set through setPlayTag is kept exactly as given, and only an empty tag is
            // filled in.
            if (mAudioPlayOptions.tag.isEmpty()) {
                mAudioPlayOptions.tag = "${System.currentTimeMillis()}-${UUID.randomUUID()}"
            }
            return mAudioPlayOptions
        }

    }
}
