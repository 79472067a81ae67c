/*
 * Process-wide entry point for story audio that holds no playback state itself and forwards each
 * call to features held by an AudioFeatureManager. Playback commands go to the
 * PlayerControllerFeature and data access to the AudioDataFeature, both looked up with
 * getFeatureIfReady. A call made while a feature is not ready therefore does nothing or returns a
 * default. play, load and resume reinitialise the features before acting, while playNext,
 * playPrevious and the query methods use whatever is already attached. release tears the features
 * down, posts an AudioEvent and may bring back background music.
 */
package com.jaltetro.huiben.story.audio

import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.StoryTimer
import com.jaltetro.huiben.story.audio.feature.AudioDataFeature
import com.jaltetro.huiben.story.audio.feature.AudioFeature
import com.jaltetro.huiben.story.audio.feature.AudioFeatureManager
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import com.jaltetro.huiben.story.audio.provider.AudioProvider
import com.jaltetro.huiben.util.BackgroundAudioHelper
import event.AudioEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger2

object StoryAudioPlayer : StoryPlayer {
    
    // 使用 FeatureManager 管理所有功能
    private val featureManager = AudioFeatureManager()


    /**
     * 重置所有功能
     */
    private fun resetFeatures() {
        featureManager.initializeFeatures()
    }



    /**
     * play, load and resume each run initializeFeatures first and then fetch the controller; a
     * null controller makes the call a no-op.
     */
    override fun play(extra: Bundle?) {
        resetFeatures() // 重置所有功能
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        controller?.play(extra)
    }

    override fun load(extra: Bundle?, audioBean: IAudioBean) {
        // 重置所有功能
        resetFeatures()

        // 加载新数据
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        controller?.load(extra, audioBean)
    }

    override fun play(extra: Bundle?, audioBean: IAudioBean) {
        // Delegates entirely to load; no separate play call is made on the controller.
        load(extra, audioBean)
    }

    override fun playNext(extra: Bundle?) {
        // Unlike play, skipping does not reinitialise features, and it does nothing when the
        // controller is not ready.
        featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)?.playNext(extra)
    }

    override fun playPrevious(extra: Bundle?) {
        featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)?.playPrevious(extra)
    }

    /**
     * Stops the story audio: releases the player, and lets background music come back when
     * [resumeBgMusic] is set.
     */
    fun stopAudio(resumeBgMusic: Boolean) {
        // isCancelTimer keeps its default of true, so stopping also cancels StoryTimer.
        release(isResumeBgm = resumeBgMusic)
    }

    fun setReadyListener(storyAudioPlayerReady: StoryPlayerReadyListener) {
        featureManager.addReadyListener(storyAudioPlayerReady)
    }

    // 判断播放控制功能是否不可用（播放器未就绪或已释放）
    private fun isFeatureUnavailable(): Boolean {
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        // True when the controller is missing or reports its player released; for example, a null
        // controller gives null ?: true, so the player counts as unavailable.
        return controller?.isPlayerReleased() ?: true
    }


    override fun resume(extra: Bundle?) {
        resetFeatures()
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        controller?.resume(extra)
    }

    override fun getCurrentPosition(): Long {
        // A missing or released player reports position 0 rather than failing.
        return if (isFeatureUnavailable()) {
            0L
        } else {
            val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
            controller?.getCurrentPosition() ?: 0L
        }
    }

    /**
     * 获取音频数据提供者
     */
    fun getDataProvider(): AudioProvider? {
        // 直接从Feature中获取数据，不重复存储
        val audioDataFeature = featureManager.getFeatureIfReady(AudioDataFeature::class.java)
        return audioDataFeature?.getDataProvider()
    }

    override fun getDuration(): Long {
        return if (isFeatureUnavailable()) {
            0L
        } else {
            val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
            controller?.getDuration() ?: 0L
        }
    }

    /**
     * 通用的功能获取方法
     * 用于获取已附加的功能实例
     *
     * @param clazz 功能类型
     * @return 功能实例，如果不存在返回null
     */
    fun <T : AudioFeature> getFeature(clazz: Class<T>): T? {
        return featureManager.getFeatureIfReady(clazz)
    }


    fun getCurrentAudio(): IAudioBean? {
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        // This is not gated on isFeatureUnavailable, so it asks the controller even when its
        // player is released.
        return controller?.getCurrentBean()
    }

    fun isPlaying(): Boolean {
        return if (isFeatureUnavailable()) {
            false
        } else {
            val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
            // Returns the controller's isPlayingOrReady result, so readiness without playback can
            // also count as playing.
            controller?.isPlayingOrReady() ?: false
        }
    }

    fun isNotReady(): Boolean {
        return isFeatureUnavailable()
    }

    fun pause() {
        if (isFeatureUnavailable()) return
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        // Pausing calls the controller's stopPlayback, which differs from stop below, which calls
        // controller.stop.
        controller?.stopPlayback()
    }

    fun stop() {
        if (isFeatureUnavailable()) return
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        controller?.stop()
    }

    override fun seekTo(position: Long) {
        if (isFeatureUnavailable()) return
        val controller = featureManager.getFeatureIfReady(PlayerControllerFeature::class.java)
        controller?.seekTo(position)
    }

    /**
     * 释放所有资源
     */
    override fun release(isResumeBgm: Boolean, isCancelTimer: Boolean) {
        Logger2.log("StoryAudioPlayer release is call")
        // Features are released before the event is posted. The event's audio is read beforehand
        // so it carries the released audio.
        val releasedAudio = getCurrentAudio()
        featureManager.release()
        // Both flags default to true through StoryPlayer, so a bare release() cancels the timer
        // and may resume background music.
        if (isCancelTimer) {
            StoryTimer.cancelTimer(Utils.getApp())
        }
        EventBus.getDefault().post(AudioEvent("ACTION_RELEASE", releasedAudio))
        // Background music resumes only when AppUtils.isAppForeground() holds and the caller asked for it.
        if (AppUtils.isAppForeground() && isResumeBgm) {
            BackgroundAudioHelper.resumeBgm()
        }
    }

    fun setDataProvider(dataProvider: AudioProvider?) {
        featureManager.setDataProvider(dataProvider)
    }

    /** [getDataProvider] / [setDataProvider] under the name the screens use. */
    var dataProvider: AudioProvider?
        @JvmName("dataProviderValue") get() = getDataProvider()
        @JvmName("dataProviderValue") set(value) = setDataProvider(value)

    /** [getCurrentAudio] under the name the screens use. */
    val currentAudio: IAudioBean?
        @JvmName("currentAudioValue") get() = getCurrentAudio()

    
    fun <T : AudioFeature> removeFeature(clazz: Class<T>) {
        featureManager.refreshFeature(clazz)
    }

}
