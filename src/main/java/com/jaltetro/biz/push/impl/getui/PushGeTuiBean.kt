/*
 * Models a push payload parsed from JSON: the nested data keys, action type, channel, image url
 * and text.
 */
package com.jaltetro.biz.push.impl.getui

data class PushGeTuiBean(
    val data: PushGeTuiDataBean? = null,

    val actionType: String? = null,          // 推送类型
    val pushServer: String? = null,          // 推送渠道

    val img: String? = null,                 // 图片url
    val title: String? = null,               // 标题
    val body: String? = null,                // 正文

)
