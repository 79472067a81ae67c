package com.jaltetro.huiben.push

import android.content.Context
import com.jaltetro.biz.push.PushHelper
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import com.sysaro.push.core.external.JoJoPush
import com.sysaro.push.core.external.JoJoPushConfig
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.data.PushStorage
import com.sysaro.push.core.internal.log.LogLevel
import com.sysaro.push.core.internal.log.LogProxy
import com.tencent.mmkv.MMKV
import logging.Logger2

/**
 * Starts push once the privacy agreement is accepted (WelcomeActivity): the GeTui SDK with the push
 * server of the app's environment (DEV=2, FAT=1, UAT=3, else release), and the vendor push channel: the
 * push core keeps its binding state in MMKV, reports through AniPushNetWork and logs through
 * Logger2; the device is bound as a guest until a user logs in.
 */
object PushUtil {

    fun init(context: Context) {
        val app = context.applicationContext
        val env = when (AppEnvServiceProvider.get().getAppEnv()) {
            "DEV" -> 2
            "FAT" -> 1
            "UAT" -> 3
            else -> 0
        }
        PushHelper.initialize(app, env)
        val config = JoJoPushConfig().apply {
            storageProxy = object : PushStorage {
                private val kv by lazy { MMKV.mmkvWithID("JoJoPush", MMKV.MULTI_PROCESS_MODE) }
                override fun putString(key: String, value: String) {
                    kv.encode(key, value)
                }

                override fun getString(key: String): String = kv.decodeString(key, "") ?: ""
            }
            networkProxy = AniPushNetWork()
            logProxy = object : LogProxy {
                override fun log(level: LogLevel, tag: String, msg: String) {
                    when (level) {
                        LogLevel.ERROR -> Logger2.tag(tag).e(msg)
                        LogLevel.WARN -> Logger2.tag(tag).w(msg)
                        LogLevel.INFO -> Logger2.tag(tag).i(msg)
                        else -> Logger2.tag(tag).d(msg)
                    }
                }
            }
        }
        JoJoPush.me.init(app, false, config)
        JoJoPush.me.turnOnPush(app, object : ActionCallback {
            override fun onActionSuccess() {
                Logger2.i("push turned on, channel ${JoJoPush.me.getChannel()}")
            }

            override fun onActionError(e: Exception) {
                Logger2.e("push could not be turned on: ${e.message}")
            }
        })
        JoJoPush.me.bindUserGuest()
    }
}
