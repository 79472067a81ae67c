package com.jaltetro.huiben.push

import android.content.Context
import com.jaltetro.biz.push.PushHelper
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider

/**
 * Starts push once the privacy agreement is accepted (WelcomeActivity): the push SDK and the push
 * server of the app's environment (DEV=2, FAT=1, UAT=3, else release, as the other SDKs map it).
 */
object PushUtil {
    fun init(context: Context) {
        val env = when (AppEnvServiceProvider.get().getAppEnv()) {
            "DEV" -> 2
            "FAT" -> 1
            "UAT" -> 3
            else -> 0
        }
        PushHelper.initialize(context.applicationContext, env)
    }
}
