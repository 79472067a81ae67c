/*
 * Receives push SDK callbacks and forwards them to PushHelper.instance, converting each SDK
 * message into the app's own beans first. Notification arrivals and clicks go through
 * toNotification, command results through toBindResult, and transparent payloads are parsed from
 * JSON into PushGeTuiBean. A null message, or one that fails conversion, is dropped without
 * reaching PushHelper. Online-state and service-pid callbacks are ignored.
 */
package com.jaltetro.biz.push.impl.getui

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.jaltetro.biz.push.PushHelper
import logging.Logger2

/**
 * 继承类GTIntentService并重写以下方法来处理个推服务如果没有配置默认的GTIntentService将被加载
 */
class PushIntentService : GTIntentService() {
    /**
     * 个推通知消息到达
     */
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage?) {
        LogUtils.i("==>> 个推通知到达")
        if (null != msg) {
            msg.toNotification()?.let {
                PushHelper.instance.notificationArrive(it)
            }
        }
    }

    /**
     * 个推通知消息点击 会使用message
     */
    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage?) {
        LogUtils.i("==>> 个推通知点击")
        if (null != msg) {
            msg.toNotification()?.let {
                PushHelper.instance.notificationClicked(it)
            }
        }
    }

    override fun onReceiveClientId(context: Context, gtClientId: String?) {
        PushHelper.instance.receiveClientId(gtClientId)
    }

    override fun onReceiveCommandResult(context: Context, message: GTCmdMessage) {
        message.toBindResult()?.let {
            PushHelper.instance.receiveBindResult(it)
        }

    }

    override fun onReceiveMessageData(context: Context, message: GTTransmitMessage?) {
        // Feedback is sent before any parsing, so it goes out even when the payload is null or is
        // not valid JSON; a null message passes null task and message IDs.
        PushManager.getInstance()
            .sendFeedbackMessage(context, message?.taskId, message?.messageId, 90001)
        // Decoded only for the log line; the parse below decodes the payload bytes again.
        val data = message?.payload?.let { String(it) }
        Logger2.d("==>> onReceiveMessageData $data")
        // Any exception while parsing yields null, so a malformed payload is logged but never
        // delivered.
        val pushMsg = try {
            message?.payload?.let {
                GsonUtils.fromJson(String(it), PushGeTuiBean::class.java)
            }
        } catch (e: Exception) {
            null
        }
        pushMsg?.let {
            PushHelper.instance.receivePushMessage(it)
        }
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {}

    override fun onReceiveServicePid(context: Context, pid: Int) {

    }
}
