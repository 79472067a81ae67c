/*
 * Contract for a push channel: the core picks one by its tag, initializes it, and turns push on
 * through it.
 */
package com.sysaro.push.core.internal

import android.content.Context
import com.sysaro.push.core.internal.channel.PushChannelEnum

interface JoJoPushManager {
    fun getChannelTag(): PushChannelEnum
    fun init(context: Context)
    fun checkCurrentDeviceEnable(context: Context): Boolean
    fun turnOnPush(context: Context, callback: ActionCallback)
}
