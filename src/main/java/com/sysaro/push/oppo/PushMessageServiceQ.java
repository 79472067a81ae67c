/*
 * Receives pass-through data messages on the HeyTap push library's non-compatible callback
 * service. The base class handles each message with the given context, then it is logged at debug
 * level under its own prefix.
 */
package com.sysaro.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.sysaro.push.core.internal.JoJoPushConstant;
import com.sysaro.push.core.internal.JoJoPushCore;
import com.sysaro.push.core.internal.log.LogLevel;

/**
 *
 * Service extends DataMessageCallbackService 普通版本
 *
 */
public class PushMessageServiceQ extends DataMessageCallbackService {

    /**
     * @param context    上下文
     * @param dataMessage 透传的消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // dataMessage.toString() throws NullPointerException if the message is null.
        JoJoPushCore.Companion.getMe().log(LogLevel.DEBUG, JoJoPushConstant.INSTANCE.getTAG(), "JoJoPush_OPPO_Q -> " + dataMessage.toString());
    }
}
