/*
 * Receives pass-through data messages on the HeyTap push library's compatible callback service and
 * writes each to the push core's debug log.
 */
package com.sysaro.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.sysaro.push.core.internal.JoJoPushConstant;
import com.sysaro.push.core.internal.JoJoPushCore;
import com.sysaro.push.core.internal.log.LogLevel;

/**
 * Service extends CompatibleDataMessageCallbackService 兼容版本
 */
public class PushMessageService extends CompatibleDataMessageCallbackService {

    /**
     * @param context     上下文
     * @param dataMessage 透传的消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // The base handler gets the application context rather than the context passed in.
        super.processMessage(context.getApplicationContext(), dataMessage);
        JoJoPushCore.Companion.getMe().log(LogLevel.DEBUG, JoJoPushConstant.INSTANCE.getTAG(), "JoJoPush_OPPO -> " + dataMessage.toString());
    }
}
