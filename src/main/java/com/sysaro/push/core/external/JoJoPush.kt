/*
 * Public push facade that forwards every call unchanged to the JoJoPushCore.me singleton. Before
 * login and logout binding, it adds a user ID check. Callers use the lazily created JoJoPush.me.
 */
package com.sysaro.push.core.external

import android.annotation.SuppressLint
import android.content.Context
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.channel.PushChannelEnum

@SuppressLint("StaticFieldLeak")
class JoJoPush : JoJoPushInterface {

    override fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig) {
        JoJoPushCore.me.init(context, oversea, pushConfig)
    }

    /**
     * 选择适当的时机调用一次即可
     */
    override fun turnOnPush(context: Context, callback: ActionCallback) {
        JoJoPushCore.me.turnOnPush(context, callback)
    }


    /**
     * 用户登录后执行绑定
     */
    override fun bindUserLoggedIn(userId: String) {
        // An empty ID or the string "0" throws a RuntimeException, so the core only receives a
        // non-empty, non-zero ID.
        if (userId.isEmpty() || userId == "0") {
            throw RuntimeException("illegal user id while invoke bindUserLogout")
        }
        JoJoPushCore.me.bindUserLoggedIn(userId)
    }


    /**
     * 注销解绑
     */
    override fun bindUserLogout(userId: String) {
        // Same check as login: an empty ID or "0" throws before any unbinding.
        if (userId.isEmpty() || userId == "0") {
            throw RuntimeException("illegal user id while invoke bindUserLogout")
        }
        JoJoPushCore.me.bindUserLogout(userId)

    }

    /**
     * 用户没登陆的时候绑定
     */
    override fun bindUserGuest() {
        JoJoPushCore.me.bindUserGuest()
    }


    /**
     * 推送消息到达反馈
     */
    override fun feedBackUserReceive(msgId: String) {
        JoJoPushCore.me.feedBackMessageReceive(msgId)
    }

    /**
     * 推送消息的点击反馈
     */
    override fun feedBackUserClick(msgId: String) {
        JoJoPushCore.me.feedBackUserClick(msgId)
    }


    /**
     * 获取当前生效的通道是谁
     */
    override fun getChannel(): PushChannelEnum? {
        return JoJoPushCore.me.getChannel()
    }

    companion object {
        /**
         * lazy(lock) synchronizes creation on the JoJoPushInterface class object, so concurrent
         * first reads share one instance.
         */
        val me: JoJoPushInterface by lazy(JoJoPushInterface::class.java) { JoJoPush() }
    }

}
