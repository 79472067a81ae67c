/*
 * Runs the new-user guide once the home view model's guide state allows it; finishing always
 * starts BirthdayAnimationChain. attach goes straight to the finish when GuideConfig says no guide
 * is needed. Otherwise it observes guideState and listens for onStop. If the activity stops before
 * the guide begins, pendingStart is set, and the next resume finishes the chain instead of
 * waiting. The guide itself runs through GuideHelper with AgeUserGuideChain, and its completion
 * marks the guide done before finishing.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.guide.AgeUserGuideChain
import com.jaltetro.huiben.home.content.guide.GuideConfig
import com.jaltetro.huiben.home.content.guide.GuideContent
import com.jaltetro.huiben.home.content.guide.GuideHelper
import com.jaltetro.huiben.home.content.guide.GuideState

/**
 * 新手教程链路
 */
class HomeNewUserGuideChain : GuideChain {

    companion object Launcher {
        fun start(ac: HomeActivity) {
            val chain = ChainHelper.getChain(HomeNewUserGuideChain::class.java)
            ac.updateTopPopChain(chain)
            chain.attach(ac)
        }
    }

    /**
     * Registered only while waiting for guideState; it is removed when a guide starts or the chain
     * finishes.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            pendingStart = true
        }
    }
    private var activity: HomeActivity? = null
    private var guideHelper: GuideHelper? = null
    private var pendingStart = false

    override fun resume(ac: HomeActivity) {
        super.resume(ac)
        // A stop while waiting means the guide is skipped and the birthday animation follows,
        // without marking the guide complete.
        if (pendingStart) {
            onGuideFinished(ac)
        }
    }

    fun onGuideFinished(ac: HomeActivity) {
        // Both observers are dropped first, so a late guideState change or stop cannot trigger the
        // chain a second time.
        pendingStart = false
        ac.lifecycle.removeObserver(lifecycleObserver)
        removeGuideStateObserver()
        BirthdayAnimationChain.start(ac)
    }

    fun guideContent(): GuideContent? {
        return guideHelper?.guideContent
    }

    fun attach(ac: HomeActivity) {
        activity = ac
        if(!GuideConfig.shouldShowUserGuide()) {
            onGuideFinished(ac)
            return
        }

        ac.lifecycle.addObserver(lifecycleObserver)
        observeGuideState(ac)
    }

    private fun startGuide(ac: HomeActivity) {
        removeGuideStateObserver()
        // guideHelper keeps the running helper so that guideContent can expose its content.
        GuideHelper().also { guideHelper = it }.start(ac, chain = AgeUserGuideChain()) {
            GuideConfig.completeUserGuide()
            onGuideFinished(ac)
        }
    }

    /**
     * Only a state whose canShowGuide is true starts the guide, and only after attach has set the
     * activity; the stop observer is removed first so pendingStart stays false.
     */
    private val guideStateObserver = object : Observer<GuideState> {
        override fun onChanged(value: GuideState) {
            val act = activity
            if (value.canShowGuide() && act != null) {
                act.lifecycle.removeObserver(lifecycleObserver)
                startGuide(act)
            }
        }
    }

    private fun removeGuideStateObserver() {
        // This uses the stored activity, so it does nothing before attach.
        activity?.viewModel?.guideState?.removeObserver(guideStateObserver)
    }

    private fun observeGuideState(ac: HomeActivity) {
        // Removing first stops a repeated attach from registering the observer twice.
        removeGuideStateObserver()
        ac.viewModel.guideState.observe(ac, guideStateObserver)
    }
}
