/*
 * Holds a push message's action type and notification text, all nullable.
 */
package com.jaltetro.biz.push.bean

data class PushMessageBean(
    val actionType: String? = null,     // 推送类型
    val notifyTitle: String? = null,    // 推送通知标题
    val notifyContent: String? = null,  // 推送通知内容
)
