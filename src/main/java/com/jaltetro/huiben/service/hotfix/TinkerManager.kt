/*
 * Singleton holding a Tinker ApplicationLike, a foreground check and a one-shot screen-off
 * listener. Constructing ScreenState registers a receiver for ACTION_SCREEN_OFF at once, and the
 * callback runs when that broadcast arrives.
 */
package com.jaltetro.huiben.service.hotfix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.util.ViewClickUtil
import com.tencent.tinker.entry.ApplicationLike

import logging.Logger2

object TinkerManager {
    private var applicationLike: ApplicationLike? = null

    /**
     * True only while the app is not in the foreground, and recomputed on every read.
     */
    val isEnabled: Boolean
        get() = !AppUtils.isAppForeground()

    fun setApplicationLike(appLike: ApplicationLike) {
        applicationLike = appLike
    }

    //监听锁屏广播
    class ScreenState(context: Context, onScreenOffInterface: OnScreenOffInterface?) {
        interface OnScreenOffInterface {
            fun onScreenOff()
        }

        init {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    val action = if (intent == null) "" else intent.action!!
                    Logger2.e("ScreenReceiver action [%s] ", action)
                    if (Intent.ACTION_SCREEN_OFF == action) {
                        onScreenOffInterface?.onScreenOff()
                    }
                    // Unregisters after the first delivered broadcast, so each ScreenState
                    // instance notifies at most once and a new instance is needed to listen again.
                    context.unregisterReceiver(this)
                }
            }
            ViewClickUtil.registerReceiver(context, mReceiver, filter)
        }
    }


}
