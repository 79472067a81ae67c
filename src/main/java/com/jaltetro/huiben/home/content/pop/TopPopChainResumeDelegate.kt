/*
 * Decides which pop chain resumes when home returns to the top. The first call is ignored. After
 * that, the read-record guide gets the first chance, then the reset chain set by
 * BirthdayAnimationChain. Only if neither takes over is the given top chain resumed directly.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.home.content.HomeActivity
import logging.Logger2 as Logger

/**
 * 处理Top弹框链的恢复
 */
class TopPopChainResumeDelegate {

    //是否是首次进入home，true：是，false：否
    private var isFirstInHome = true
    private val homeNewUserReadRecordGuideChain by lazy {
        ChainHelper.getChain(HomeNewUserReadRecordGuideChain::class.java)
    }

    var resetTopResumePopChain: PopChain? = null

    fun resume(topPopChain: ResumeChain?, ac: HomeActivity) {
        if (isFirstInHome) {
            Logger.e("it is fist in home,not execute")
            isFirstInHome = false
            return
        }

        //如果一个链支持恢复动作，它需要拦截动作，但导致其它链无法恢复
        if (this.homeNewUserReadRecordGuideChain.resumeTop(topPopChain, ac)) {
            Logger.e("HomeNewUserReadRecordGuideChain resumeTop success")
            return
        }

        resetTopResumePopChain?.let {
            Logger.e("resetTopResumePopChain is not null, it will execute")
            it.resumeTop(topPopChain, ac)
            return
        }

        topPopChain?.resume(ac)
    }
}
