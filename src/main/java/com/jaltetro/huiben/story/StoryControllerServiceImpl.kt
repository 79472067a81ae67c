/*
 * Controls story audio playback by sending broadcast commands and by starting StoryAudioService
 * with a playlist. Six commands each send one broadcast with a fixed action string and carry no
 * data. setPlaylist and playFrom instead put the list, and optionally a chosen item, into a
 * service start intent. Some commands also reset the rest timer obtained from ReadTimeStateHolder.
 * isPlaying asks AudioPlayer directly rather than going through the service.
 */
package com.jaltetro.huiben.story

import android.content.Context
import android.content.Intent
import logging.Logger2 as Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.entity.StoryAudioBean
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IStoryControllerService
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.service.RestTimer
import com.jaltetro.huiben.story.audio.AudioPlayer
import com.jaltetro.huiben.story.audio.StoryAudioService

@Route(path = "/story/StoryControllerServiceImpl")
class StoryControllerServiceImpl : IStoryControllerService {

    override fun init(context: Context) {
    }

    /**
     * The timer is read from ReadTimeStateHolder on first use and then cached. If it was null at
     * that moment, it stays null for the life of this object.
     */
    private val restTimerService: RestTimer? by lazy {
        ReadTimeStateHolder.restTimer
    }

    //讲故事播放停止时，重置休息的定时器
    private fun stopRestTimer() {
        Logger.info("讲故事播放停止，重置休息定时器")
        // Pause, stop and release reset the rest timer, while resume, next and prepare leave it
        // untouched.
        restTimerService?.reset()
    }

    override fun pause(context: Context) {
        // These broadcasts set no package or component. They reach only receivers registered for
        // the same action string.
        context.sendBroadcast(Intent("ACTION_PAUSE"))
        stopRestTimer()
    }

    override fun resume(context: Context) {
        context.sendBroadcast(Intent("ACTION_RESUME"))
    }

    override fun stop(context: Context) {
        context.sendBroadcast(Intent("ACTION_STOP"))
        stopRestTimer()
    }

    override fun playNext(context: Context) {
        context.sendBroadcast(Intent("ACTION_NEXT"))
    }

    override fun release(context: Context) {
        context.sendBroadcast(Intent("ACTION_RELEASE"))
        stopRestTimer()
    }

    override fun prepare(context: Context) {
        context.sendBroadcast(Intent("ACTION_PRE"))
    }

    override fun setPlaylist(context: Context, list: ArrayList<StoryAudioBean>) {
        // An empty list returns before any intent is built, so no service start happens.
        if (list.isNullOrEmpty()) return

        val intent = Intent()
        intent.setClass(
            context,
            StoryAudioService::class.java
        )
        // 跳转播放资源
        intent.putExtra("DATA_AUDIO_LIST", list)
        // Only DATA_AUDIO_LIST is sent here, while playFrom sends the same key plus
        // DATA_AUDIO_BEAN.
        context.startService(intent)
    }

    //判断是否播放中
    override fun isPlaying(): Boolean {
        // This reads the player's state in-process, with no broadcast round trip.
        return AudioPlayer.isPlaying()
    }

    /**
     * Unlike setPlaylist, this has no empty-list check, so an empty audioList still starts the
     * service.
     */
    override fun playFrom(
        context: Context,
        audioList: ArrayList<StoryAudioBean>,
        audioBean: StoryAudioBean
    ) {
        val intent = Intent()
        intent.setClass(
            context,
            StoryAudioService::class.java
        )
        // 跳转播放资源
        intent.putExtra("DATA_AUDIO_LIST", audioList)
        intent.putExtra("DATA_AUDIO_BEAN", audioBean)
        context.startService(intent)
    }
}
