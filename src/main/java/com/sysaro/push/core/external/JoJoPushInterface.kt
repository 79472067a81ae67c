package com.sysaro.push.core.external

import android.content.Context
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.channel.PushChannelEnum

/**
 * @describe external interface to be called outside
 */
interface JoJoPushInterface {
    /**
     * init push
     * @param context Context
     * @param oversea which push service to use
     * @param pushConfig JoJoPushConfig
     */
    fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig)


    /**
     *  turn on push
     */
    @Deprecated(message = "Not recommended")
    fun turnOnPush(context: Context, callback: ActionCallback)


    /**
     * after logged, binded logged user
     * @param userId String
     */
    fun bindUserLoggedIn(userId: String)

    /**
     * 登出解绑
     */
    fun bindUserLogout(userId: String)

    /**
     * 绑定游客用户
     */
    fun bindUserGuest()


    /**
     * feedback message received
     * @param msgId String
     */
    fun feedBackUserReceive(msgId: String)

    /**
     * 反馈推送点击到达
     * @param msgId String
     */
    fun feedBackUserClick(msgId: String)

    /**
     * 获取当前生效的通道是谁
     */
    fun getChannel(): PushChannelEnum?
}
