/*
 * Holds the source, lifecycle owner, tag, extra data and optional time limit for one sound player,
 * exposed through IPlayOptions. Instances come only from the nested Builder, because the
 * constructor is private. Each Builder fills one options object. obtainPlayer then sets a raw
 * resource or a file path, fills in a tag if none was given, and asks the SoundPlayerManager
 * singleton for a player.
 */
package com.jaltetro.lib.audio.sound

import android.os.Bundle
import androidx.annotation.RawRes
import androidx.lifecycle.LifecycleOwner
import java.util.UUID
import com.jaltetro.lib.audio.control.AudioType
import com.jaltetro.lib.audio.control.IPlayOptions

class SoundPlayOptions private constructor() : IPlayOptions {

    var extraData: Bundle? = null
    /**
     * When non-empty, SoundPlayer loads from this path and ignores playRawResId.
     */
    var playPath: String? = null

    /**
     * Used only when playPath is null or empty.
     */
    @RawRes
    var playRawResId: Int? = null
    var lifecycleOwner: LifecycleOwner? = null

    // 音频播放时长 毫秒
    var soundTimeMillis = -1L

    /**
     * Stays empty until build generates one, unless setPlayTag supplies it first.
     */
    var tag: String = ""

    override fun getInternalTag(): String = tag

    override fun setInternalTag(tag: String) {
            this.tag = tag
        }

    override fun getInternalLifecycleOwner(): LifecycleOwner? = lifecycleOwner

    override fun getInternalExtraData(): Bundle? = extraData

    /**
     * Returns the same type code 1 that SoundPlayer.getType reports.
     */
    @AudioType
    override fun getInternalType() = 1

    class Builder {
        private val mAudioPlayOptions = SoundPlayOptions()

        private fun build(): SoundPlayOptions {
            // An empty tag becomes the current time in milliseconds and a random UUID, so each
            // untagged player gets its own tag.
            if (mAudioPlayOptions.tag.isEmpty()) {
                mAudioPlayOptions.tag = "${System.currentTimeMillis()}-${UUID.randomUUID()}"
            }
            return mAudioPlayOptions
        }

        private fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
            mAudioPlayOptions.lifecycleOwner = lifecycleOwner
        }

        private fun setPlayPath(path: String) {
            mAudioPlayOptions.playPath = path
        }

        private fun setPlayRes(@RawRes rawResId: Int) {
            mAudioPlayOptions.playRawResId = rawResId
        }

        /**
         * Sets the raw resource as the source; the lifecycle owner argument replaces any earlier
         * one, null included.
         */
        fun obtainPlayer(@RawRes rawResId: Int, lifecycleOwner: LifecycleOwner? = null): ISoundPlayer {
            setPlayRes(rawResId)
            setLifecycleOwner(lifecycleOwner)
            return obtainPlayer()
        }

        fun obtainPlayer(path: String, lifecycleOwner: LifecycleOwner? = null): ISoundPlayer {
            setPlayPath(path)
            setLifecycleOwner(lifecycleOwner)
            return obtainPlayer()
        }

        /**
         * The built options go straight to the manager, so setPlayTag, setExtraData and
         * setSoundTime must be called before either public obtainPlayer.
         */
        private fun obtainPlayer(): SoundPlayer {
            val options = build()
            return SoundPlayerManager.instance.obtainPlayer(options)
        }

        fun setPlayTag(tag: String): Builder {
            mAudioPlayOptions.tag = tag
            return this
        }

        fun setExtraData(data: Bundle): Builder {
            mAudioPlayOptions.extraData = data
            return this
        }

        // 设置音频播放时长，播放达到指定时间后回调完成
        fun setSoundTime(soundTimeMillis: Long): Builder {
            // A value of zero or less, such as the default -1, leaves the remaining time at or
            // below zero, so SoundPlayer starts no completion timer.
            mAudioPlayOptions.soundTimeMillis = soundTimeMillis
            return this
        }
    }
}
