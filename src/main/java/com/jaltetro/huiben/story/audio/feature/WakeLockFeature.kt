/*
 * Keeps the CPU awake with a partial wake lock while story audio plays or the app is in the
 * foreground. Two listeners drive it: one for app foreground and background changes, and one for
 * the player controller's playing state. attach registers both and onStop removes both. Each path
 * ends in acquireWakeLock or releaseWakeLock, which share the single wakeLock field. attach must
 * run first, because the player listener is found through the stored context.
 */
package com.jaltetro.huiben.story.audio.feature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.PowerManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import logging.Logger2

class WakeLockFeature : AudioFeature {
    /**
     * The reference is kept after release; a later acquire sees it is no longer held and replaces
     * it with a new lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var context: FeatureContext? = null


    private val activityCallback = object : Utils.OnAppStatusChangedListener {

        override fun onForeground(activity: Activity) {
            Logger2.e("处于前台，获取锁")
            acquireWakeLock()
        }

        // Going to the background drops the lock only when nothing is playing, so playback keeps
        // running with the screen off.
        override fun onBackground(activity: Activity) {
            if (StoryAudioPlayer.isPlaying()) {
                Logger2.e("处于后台，正在播放，持有锁")
                acquireWakeLock()
            } else {
                releaseWakeLock()
                Logger2.e("处于后台，释放锁")
            }
        }


    }
    private val playbackCallback = object : PlayerListenerAdapter() {

        override fun onPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                acquireWakeLock()
            } else if (!AppUtils.isAppForeground()) {
                releaseWakeLock()
            }
        }
    }


    /**
     * Acquired with no timeout, so it stays held until releaseWakeLock runs from a callback or
     * from onStop.
     */
    @SuppressLint("WakelockTimeout")
    private fun acquireWakeLock() {
        val lock = wakeLock
        if (lock != null && lock.isHeld) {
            Logger2.e("已经持有锁")
            return
        }
        //保持CPU唤醒
        val pm = Utils.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager
        val wl = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "Anibook::AudioServiceWakeLock"
        )
        wl.acquire()
        this.wakeLock = wl
    }

    private fun releaseWakeLock() {
        wakeLock?.apply {
            if (isHeld) {
                release()
            }
        }
    }

    override fun attach(context: FeatureContext) {
        this.context = context
        AppUtils.registerAppStatusChangedListener(activityCallback)
        this.context?.getFeature(PlayerControllerFeature::class.java)?.addListener(playbackCallback)
    }

    override fun onStop() {
        releaseWakeLock()
        AppUtils.unregisterAppStatusChangedListener(activityCallback)
        context?.getFeature(PlayerControllerFeature::class.java)?.removeListener(playbackCallback)
        context = null
    }
}
