package com.jaltetro.biz.push

import android.content.Context

/**
 * 推送接口
 */
interface IPushManager {
    /**
     * 个推：初始化推送
     */
    fun initPush(context: Context)

    /**
     * 个推：绑定别名
     * 用于唯一标识一个用户，方便我们进行推送（通常使用 uid 服务器的userid , 前端使用的)
     */
    fun bindAlias(context: Context, alias: String)

    /**
     * 个推：解绑别名
     * 注销，退出登录后 解绑别名
     */
    fun unbindAlias(context: Context, alias: String)
}
