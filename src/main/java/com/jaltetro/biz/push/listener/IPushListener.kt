/*
 * Callback contract for push events. Every method has an empty default body, so an implementer
 * overrides only the events it cares about.
 */
package com.jaltetro.biz.push.listener

import com.jaltetro.biz.push.bean.BindResultBean
import com.jaltetro.biz.push.bean.NotificationBean
import com.jaltetro.biz.push.impl.getui.PushGeTuiBean

interface IPushListener {

    //用事项解触发接口
    fun onCompanyNotificationIsClicked(pushMessage: PushGeTuiBean) {}

    // 接收到推送客服端ID 个推身份ID
    fun onReceiveClientId(clientId: String?) {}

    //接收到别名/标签结果
    fun onReceiveBindResult(bindResult: BindResultBean) {}

    //推送消息接收的回调
    fun onReceivePushMessage(pushMessage: PushGeTuiBean) {}

    // 显示通知栏消息回调
    fun onNotificationArrive(notification: NotificationBean) {}

    // 通知栏消息点击回调
    fun onNotificationClicked(notification: NotificationBean) {}
}
