/*
 * Starts a read by recording player state and params, initialising the SDK and book path, and
 * starting stay timing, then choosing the formal or trial flow by readType. Both flows shown end
 * in the same download chain.
 */
package com.jaltetro.huiben.player.ella.chain

import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.player.ella.EllaSdkInitializer
import com.jaltetro.huiben.player.util.ActivityStayTimer

/**
 * 阅读链启动器 - 负责统一启动阅读流程
 */
class ReadChainStarter {

    /**
     * 启动阅读流程
     */
    suspend fun start(request: ReadRequest) {
        // 1. 保存播放器状态
        AniBookPlayer.savePreActivity(request.context)
        AniBookPlayer.setCurPlayParams(request.paramsBean)

        // 2. 初始化SDK
        EllaSdkInitializer.initialize(request.context.application)
        EllaHelper.initBookPath(request.context, request.paramsBean.bookPath)

        // 3. 启动计时
        ActivityStayTimer.startTiming(request.context)

        // 4. 判断阅读类型，走不同流程
        if (request.readType == ReadType.FORMAL_READ) {
            // Only ReadType.FORMAL_READ goes here, and every other read type falls to the trial
            // flow.
            FullReadFlow().runFullRead(request)
        } else {
            TrialReadFlow().runTrialRead(request)
        }
    }
}
