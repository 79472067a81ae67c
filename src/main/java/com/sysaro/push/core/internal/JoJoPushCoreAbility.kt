/*
 * Declares the core operations used inside the SDK: choosing a channel at init or falling back to
 * another, recording the token and user for binding, reporting message receipt and clicks, logging
 * and turning push on. Implemented by JoJoPushCore.
 */
package com.sysaro.push.core.internal

import android.content.Context
import com.sysaro.push.core.external.JoJoPushConfig
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.log.LogLevel

internal interface JoJoPushCoreAbility {
    fun init(context: Context, oversea:Boolean, pushConfig: JoJoPushConfig)
    fun initWithPlanB()
    fun getChannel(): PushChannelEnum?

    fun bindPushToken(token: String)
    fun bindUserGuest()
    fun bindUserLoggedIn(userId: String)
    fun bindUserLogout(userId: String)

    fun feedBackMessageReceive(msgId: String)
    fun feedBackUserClick(msgId: String)

    fun log(logLevel: LogLevel, tag: String, msg: String)

    fun useBackUpChannel(): Boolean

    fun turnOnPush(context: Context, callback: ActionCallback)
}
