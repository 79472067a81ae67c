/*
 * Replays sounds when an activity comes back to the front. The init block registers an activity
 * lifecycle callback once, on first use of the object, and each resume plays every id in
 * pendingSoundIds through SoundHelper.play. getPendingSoundIds hands out the list itself, and ids
 * stay in it after playing, so they play again on every later resume until a caller removes them.
 */
package com.jaltetro.huiben.util

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.DownloadServiceLocator

object SoundResumeManager {
    /**
     * The property getter and the getService function would both compile to getService(), so the
     * getter is renamed. Both look the service up in DownloadServiceLocator on each call.
     */
    @get:JvmName("service")
    val service: DownloadService?
        get() = DownloadServiceLocator.getDownloadService()

    fun getService(): DownloadService? = service

    /**
     * 存放需要重新播放的声音资源ID
     */
    private var pendingSoundIds: MutableList<Int> = mutableListOf()

    /**
     * 获取需要重新播放的声音资源ID
     */
    fun getPendingSoundIds(): MutableList<Int> {
        return pendingSoundIds
    }

    init {
        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                if (getPendingSoundIds().isNotEmpty()) {
                    for (soundResId in getPendingSoundIds()) {
                        SoundHelper.play(soundResId)
                    }
                }
            }
        })
    }
}
