/*
 * Converts push SDK messages and parsed payloads into the app's own beans. Command messages become
 * bind results, notification messages become NotificationBean, and payloads become
 * PushMessageBean.
 */
@file:JvmName("PushGeTuiBeanKt")

package com.jaltetro.biz.push.impl.getui

import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.jaltetro.biz.push.bean.BindResultBean
import com.jaltetro.biz.push.bean.NotificationBean
import com.jaltetro.biz.push.bean.PushMessageBean

/**
 * Action 10010 maps to a bind result and 10011 to an unbind result. Any other action yields null.
 * Each cast relies on the message being that subclass for its action.
 */
fun GTCmdMessage.toBindResult(): BindResultBean? {
    return when (this.action) {
        10010 -> { // 绑定别名结果
            val bindAliasCmdMessage = this as BindAliasCmdMessage
            BindResultBean(
                type = BindResultBean.BIND_TYPE_ALIAS_BIND, //别名绑定
                code = try {
                    // A code that doesn't parse as an Int becomes BIND_RESULT_FAIL instead of
                    // throwing, while "0" gives success.
                    bindAliasCmdMessage.code.toInt()
                } catch (e: Exception) {
                    BindResultBean.BIND_RESULT_FAIL //失败
                },
                sn = bindAliasCmdMessage.sn,
            )
        }
        10011 -> { // 解绑别名结果
            val unBindAliasCmdMessage = this as UnBindAliasCmdMessage
            BindResultBean(
                type = BindResultBean.BIND_TYPE_ALIAS_UNBIND, //别名解绑
                code = try {
                    unBindAliasCmdMessage.code.toInt()
                } catch (e: Exception) {
                    BindResultBean.BIND_RESULT_FAIL //失败
                },
                sn = unBindAliasCmdMessage.sn,
            )
        }
        else -> null
    }
}

fun GTNotificationMessage.toNotification() = NotificationBean(
    taskId, messageId, title, content
)

/**
 * Title fills notifyTitle and body fills notifyContent. Img, pushServer and data are dropped.
 */
fun PushGeTuiBean.toPushMessage() = PushMessageBean(
    actionType, title, body
)
