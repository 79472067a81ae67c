/*
 * Keeps background music paused while a bound FragmentActivity is on screen. bindActivity pauses
 * the music at once, then adds a lifecycle observer that pauses it on every resume and an
 * app-status listener that pauses it when the app returns to the foreground on that activity. Each
 * observer and listener is removed before it is added, so binding twice does not register it
 * twice. When the bound activity is destroyed, the app-status listener is unregistered and the
 * stored reference is cleared.
 */
package com.jaltetro.huiben.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/**
 * 主要用于页面不能播放背景音乐场景使用
 */
class BackgroundAudioUnEnable {

    private var activity: Activity? = null

    fun bindActivity(activity: FragmentActivity) {
        this.activity = activity
        BackgroundAudioHelper.pauseBgm()
        activity.lifecycle.removeObserver(mDefaultLifecycleObserver)
        activity.lifecycle.addObserver(mDefaultLifecycleObserver)

        AppUtils.unregisterAppStatusChangedListener(activityCallback)
        AppUtils.registerAppStatusChangedListener(activityCallback)
    }

    private val mDefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            BackgroundAudioHelper.pauseBgm()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // The identity check matters after binding a second activity. The observer stays
            // attached to the first activity's lifecycle, and when that activity is destroyed this
            // test fails, so the current binding is kept.
            if (owner === this@BackgroundAudioUnEnable.activity) {
                AppUtils.unregisterAppStatusChangedListener(activityCallback)
                this@BackgroundAudioUnEnable.activity = null
            }
        }
    }

    private val activityCallback = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            // After onDestroy clears the binding, foreground events are ignored even if the
            // listener is still registered.
            if (activity == null || this@BackgroundAudioUnEnable.activity == null) {
                return
            }
            val boundActivity = this@BackgroundAudioUnEnable.activity

            // Music is paused only when the app comes back on the bound activity, not on some
            // other screen.
            if (activity == boundActivity) {
                BackgroundAudioHelper.pauseBgm()
            }
        }

        override fun onBackground(activity: Activity?) {}
    }
}
