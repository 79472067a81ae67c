/*
 * Receives debug configuration over a bound binder and passes the egg flag for this app's package
 * to InfoEggUtil. onBind hands out the IDebugConfigCallback stub. sendConfig sets
 * InfoEggUtil.eggOpen and sends the same value through InfoEggUtil.channel. onCreate schedules
 * stopSelf five seconds later.
 */
package com.jaltetro.lib.info

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.annotation.Keep

import com.ralneza.debugutils.DebugConfigBean
import com.ralneza.debugutils.IDebugConfigCallback

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import logging.Logger2

@Keep
class EggCheckService() : Service() {

    /**
     * Delay in milliseconds before onCreate's coroutine stops the service: 5 * 1000 = 5000.
     */
    private val TIME = 5 * 1000L
    private val binder = object : IDebugConfigCallback.Stub() {
        override fun sendConfig(configs: MutableList<DebugConfigBean>?) {
            Logger2.info("收到数据")
            if (null == configs || configs.isEmpty()) {
                Logger2.warn("没有数据，退出服务")
                stopSelf()
                return
            }
            // Only the entry for this app's package switches the egg
            for (config in configs) {
                if (config.pkgName == packageName) {
                    InfoEggUtil.eggOpen = config.showEgg
                    // channel.send suspends, so it runs in a coroutine on InfoEggUtil.scope rather
                    // than inside the synchronous binder callback.
                    InfoEggUtil.scope.launch {
                        InfoEggUtil.channel.send(config.showEgg)
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        Logger2.info("启动检查服务")
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        // Stop the service by itself after TIME
        InfoEggUtil.scope.launch(Dispatchers.IO) {
            delay(TIME)
            Logger2.info("5s自动关闭检查服务")
            stopSelf()
        }
    }
}
