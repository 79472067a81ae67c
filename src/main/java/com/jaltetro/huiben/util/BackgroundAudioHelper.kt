/*
 * Decides whether background music may play and forwards playback calls to the music service.
 * canPlayBgm refuses while the story controller is playing, while a picture book is being read, or
 * while the current activity is a listed screen that is neither finishing nor destroyed. playBgm
 * and resumeBgm apply that check and then the "KV_IS_OPEN_BGM" setting, which defaults to true.
 * Pause, preload and stop calls are forwarded without any check. The services are resolved lazily
 * on first use, and calls on the nullable ones are skipped when they are null.
 */
package com.jaltetro.huiben.util

import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.MusicServiceLocator
import com.jaltetro.huiben.service.StoryControllerProvider
import logging.Logger2

object BackgroundAudioHelper {

    private val storyControllerService by lazy { StoryControllerProvider.getService() }

    private val audioService by lazy { MusicServiceLocator.musicService }

    private val bookStateService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).bookStateService
    }

    /**
     * Matched against the exact runtime class name, so a subclass of a listed screen is not
     * blocked.
     */
    private val blacklistedActivities = arrayListOf(
        "com.jaltetro.huiben.story.StoryPlayContentActivity",
        "com.jaltetro.huiben.story.portrait.StoryPlayContentPortraitAlbumActivity",
        "com.jaltetro.huiben.story.home.StoryHomeActivity"
    )


    /**
     * The checks run in order (story audio, then reading, then activity) and the first one that
     * refuses ends the method, so only that reason is logged.
     */
    private fun canPlayBgm(): Boolean {
        storyControllerService?.run {
            if (this.isPlaying()) {
                Logger2.i("正在播放讲故事音频")
                return false
            }
        }
        //正在阅读绘本时不播放背景音乐
        if (bookStateService.isReading()) {
            Logger2.i("正在播放绘本")
            return false
        }
        val currentActivity = ActivityTracker.currentActivity()
        currentActivity?.let {
            // A listed screen that is finishing or already destroyed no longer blocks music, so
            // music can start while that screen is closing.
            if (blacklistedActivities.contains(it.javaClass.name) && !it.isFinishing && !it.isDestroyed) {
                Logger2.e("页面【${currentActivity?.javaClass?.name}】在黑名单中，不能播放背景音乐")
                return false
            }
        }

        return true
    }


    fun pauseBgm() {
        audioService?.pauseMusic()
    }

    /**
     * compulsoryPlay skips canPlayBgm but not the settings switch, so a user who turned music off
     * still hears nothing.
     */
    fun playBgm(resId: Int, compulsoryPlay: Boolean = false) {
        if (!canPlayBgm() && !compulsoryPlay) {
            return
        }
        //设置中是否关闭背景音乐
        if (!AniBookUserStorage.getBoolean("KV_IS_OPEN_BGM", true)) {
            Logger2.e("已经在设置页关闭了背景音乐")
            return
        }
        audioService?.playMusic(resId)
    }

    fun playBgmByUrl(url: String , compulsoryPlay: Boolean) {
        // On the compulsory path story audio is paused first, and both canPlayBgm and the settings
        // switch are skipped.
        if(compulsoryPlay) {
            storyControllerService?.pauseAudio()
            audioService?.playUrlMusic(url)
            return
        }
        if (!canPlayBgm() && !compulsoryPlay) {
            return
        }
        //设置中是否关闭背景音乐
        if (!AniBookUserStorage.getBoolean("KV_IS_OPEN_BGM", true)) {
            Logger2.e("已经在设置页关闭了背景音乐")
            return
        }
        audioService?.playUrlMusic(url)
    }


    fun preloadBgm(resId: Int) {
        audioService?.stopMusic(resId)
    }

    /**
     * Unlike play, resume has no compulsory option and always applies both checks.
     */
    fun resumeBgm() {
        if (!canPlayBgm()) {
            return
        }
        //设置中是否关闭背景音乐
        if (!AniBookUserStorage.getBoolean("KV_IS_OPEN_BGM", true)) {
            Logger2.e("已经在设置页关闭了背景音乐")
            return
        }
        audioService?.resumeMusic()
    }

    fun stopStoryAudio() {
        storyControllerService?.stopAudio()
    }
}
