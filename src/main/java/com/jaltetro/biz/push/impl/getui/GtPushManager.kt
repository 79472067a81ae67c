package com.jaltetro.biz.push.impl.getui

import android.content.Context
import com.igexin.sdk.PushManager
import com.jaltetro.biz.push.IPushManager
import logging.Logger2 as Logger

/**
 * The Getui channel: starts the SDK and binds or unbinds the user alias; the results come back
 * through PushIntentService.
 */
object GtPushManager : IPushManager {

    override fun initPush(context: Context) {
        PushManager.getInstance().initialize(context)
    }

    override fun bindAlias(context: Context, alias: String) {
        val accepted = PushManager.getInstance().bindAlias(context, alias)
        Logger.d("GtPushManager bindAlias $alias accepted=$accepted")
    }

    override fun unbindAlias(context: Context, alias: String) {
        val accepted = PushManager.getInstance().unBindAlias(context, alias, false)
        Logger.d("GtPushManager unbindAlias $alias accepted=$accepted")
    }
}
