/*
 * Shows the reading-record guide to newly installed users as a resumable pop chain. The delegate
 * calls resumeTop, which runs the guide only when the user is new, the guide is not yet complete
 * and the view model is refreshed. In that case it stores the chain to resume and shows the guide
 * through Launcher.start. Completion marks the guide done and passes control to the stored chain
 * or to NextPopChain.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.guide.GuideConfig
import com.jaltetro.huiben.home.content.guide.GuideContent
import com.jaltetro.huiben.home.content.guide.GuideHelper
import com.jaltetro.huiben.home.content.guide.ReadRecordUserGuideChain
import logging.Logger2 as Logger

/**
 * 阅读记录引导链：对新安装的用户展示阅读记录引导
 */
class HomeNewUserReadRecordGuideChain : GuideChain, PopChain {

    companion object Launcher {
        /**
         * Fetches the shared chain from ChainHelper, makes it the top pop chain, then shows the
         * guide.
         */
        fun start(ac: HomeActivity) {
            val chain = ChainHelper.getChain(HomeNewUserReadRecordGuideChain::class.java)
            ac.updateTopPopChain(chain)
            chain.showPop(ac)
        }
    }

    private var guideHelper: GuideHelper? = null
    private var pendingResumeChain: ResumeChain? = null

    override fun resume(activity: HomeActivity) {
        // Picks GuideChain's resume explicitly.
        super<GuideChain>.resume(activity)
    }

    override fun resumeTop(nextResumeChain: ResumeChain?, ac: HomeActivity): Boolean {
        val isNewInstallUser = !GuideConfig.isOldUser()
        val assessmentComplete = ac.viewModel.isRefreshed
        val needShowUserGuide = !GuideConfig.isReadRecordGuideComplete()

        // All three must hold; for example, an old user or a view model that is not yet refreshed
        // returns false, so the delegate tries its other chains.
        if (isNewInstallUser && needShowUserGuide && assessmentComplete) {
            // When asked to resume itself, this returns false rather than storing itself as the
            // next chain.
            if (nextResumeChain == this) {
                Logger.e("nextResumeChain is equal to this")
                return false
            }
            pendingResumeChain = nextResumeChain
            // This is the companion Launcher.start, which makes the chain top before showing the
            // guide.
            start(ac)
            return true
        } else {
            Logger.e("skip read record guide,isNewInstallUser:$isNewInstallUser,isGuideReadRecordComplete:${!needShowUserGuide},hasReadComplete:$assessmentComplete")
            return false
        }
    }

    fun onGuideFinished(ac: HomeActivity) {
        // Dropping the helper makes guideContent return null once the guide ends.
        guideHelper = null

        val nextPendingResumeChain = pendingResumeChain
        nextPendingResumeChain?.let {
            Logger.e("HomeNewUserReadRecordGuideChain,PendingNextResumeChain start, mPendingNextResumeChain:$it")
            it.resume(ac)
            // Cleared after use so that a later finish cannot resume the same chain again.
            pendingResumeChain = null
            return
        }

        NextPopChain.start(ac)
    }

    fun guideContent(): GuideContent? {
        return guideHelper?.guideContent
    }

    fun showPop(ac: HomeActivity) {
        GuideHelper().also { guideHelper = it }.start(
            ac, chain = ReadRecordUserGuideChain()
        ) {
            // Recording completion makes needShowUserGuide false, so resumeTop skips the guide
            // from then on.
            GuideConfig.completeReadRecordGuide()
            onGuideFinished(ac)
        }
    }
}
