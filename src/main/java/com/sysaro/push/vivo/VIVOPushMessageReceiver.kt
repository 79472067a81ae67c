/*
 * Receives vivo push SDK callbacks for pass-through messages, notification clicks and registration
 * ids. Each handler only logs, through Android Log and JoJoPushCore. None of them parses or
 * forwards the payload. onReceiveRegId does not bind the id, because binding is done by
 * VIVOPushManager.getToken after turnOnPush reports 0.
 */
package com.sysaro.push.vivo

import android.content.Context
import android.util.Log
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.log.LogLevel
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VIVOPushMessageReceiver : OpenClientPushMessageReceiver() {
    private val TAG = "mVIVOReceiver"

    /**
     * 透传消息
     */
    override fun onTransmissionMessage(
        context: Context?,
        unvarnishedMessage: UnvarnishedMessage?,
    ) {
        // The superclass handler runs first, then the message text is logged.
        super.onTransmissionMessage(context, unvarnishedMessage)
        // Logs at error level, and a null message prints as "null".
        Log.e(TAG, "onTransmissionMessage: ${unvarnishedMessage?.message}")
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onTransmissionMessage",
        )
    }

    /**
     * 通知消息被点击
     */
    override fun onNotificationMessageClicked(
        context: Context?,
        upsNotificationMessage: UPSNotificationMessage?,
    ) {
        super.onNotificationMessageClicked(context, upsNotificationMessage)
        // Only the notification content is logged; no screen is opened from here.
        Log.e(TAG, "onNotificationMessageClicked: ${upsNotificationMessage?.content}")
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onNotificationMessageClicked",
        )
    }

    /**
     * 获取到RegId
     */
    override fun onReceiveRegId(context: Context?, regId: String?) {
        // The registration id is only logged here.
        JoJoPushCore.me.log(
            LogLevel.DEBUG,
            JoJoPushConstant.TAG,
            "$TAG -> onReceiveRegId = $regId",
        )
    }
}
