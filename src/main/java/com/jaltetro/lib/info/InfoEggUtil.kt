/*
 * Returns the egg switch state to the callback, either from eggOpen when it is set, or by
 * broadcasting the app's package name and waiting for a value on channel.
 */
package com.jaltetro.lib.info

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object InfoEggUtil {

    internal var eggOpen: Boolean? = null

    internal val scope = MainScope()

    internal val channel = Channel<Boolean>()


    fun eggSwitch(context: Context, callback: (Boolean) -> Unit) {
        //如果有值，则直接返回
        eggOpen?.let {
            callback(it)
            return
        }

        //发送广播
        val intent = Intent("com.ralneza.debugutils.ACTION_APP_START")
        intent.putExtra("com.ralneza.debugutils.DATA_PKG_NAME", context.packageName)
        context.sendBroadcast(intent)

        // Each call without eggOpen suspends on the main scope until one value is sent on channel.
        scope.launch {
            repeat(1) {//只触发一次
                callback(channel.receive())
            }
        }

    }

}
