/*
 * Receives Honor push callbacks as a HonorMessageService and only logs them at INFO under its own
 * tag. Unlike the HMS and Xiaomi handlers, it logs a new token but does not bind it.
 */
package com.sysaro.push.honor

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.log.LogLevel

class JoJoHonorMessageService : HonorMessageService() {

    private val logTag = "JoJoPush_HONOR_SERV"

    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        JoJoPushCore.me.log(LogLevel.INFO,logTag,
            "onMessageReceived, magId = ${msg?.msgId}, data = ${msg?.data}")
    }

    override fun onNewToken(pushToken: String?) {
        JoJoPushCore.me.log(LogLevel.INFO, logTag,"onNewToken, pushToken = $pushToken")
    }

}
