/*
 * Shows the birthday blessing animation as one step of the home pop chain, then hands control to a
 * stored resume chain or to NextPopChain. showPop records the activity and starts collecting the
 * resource manager's flow, so that a later emission registers this chain as the delegate's reset
 * target. It then prepares the resource and plays it, and both callbacks passed to
 * showBirthdayAnimation lead to resumePopChain. The collector job and a destroy observer are torn
 * down in release, which runs before each new subscription and when the activity is destroyed.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.utils.BirthdayAnimationPlay
import com.jaltetro.huiben.home.content.utils.BirthdayAnimationResourceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * 祝福动画，数据依赖：
 * 1、父链：{@link HomeNewUserGuideChain}
 * 2、配置资源：{@link BirthdayAnimationResourceManager}
 */
class BirthdayAnimationChain : PopChain {

    companion object Launcher {
        /**
         * Fetches the shared chain from ChainHelper, makes it the top pop chain, then shows the
         * animation at once.
         */
        fun start(ac: HomeActivity) {
            val chain = ChainHelper.getChain(BirthdayAnimationChain::class.java)
            ac.updateTopPopChain(chain)
            chain.showPop(ac)
        }
    }

    private val birthdayAnimationPlay by lazy { BirthdayAnimationPlay() }
    /**
     * The chain to resume after this one; it is set only by resumeTop and cleared once used.
     */
    private var pendingResumeChain: ResumeChain? = null
    private var activity: HomeActivity? = null
    private var job: Job? = null
    /**
     * When the activity is destroyed, this cancels the collector and unregisters itself, using the
     * activity last passed to showPop.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            activity?.run { release(this) }
        }
    }

    override fun resumeTop(nextResumeChain: ResumeChain?, ac: HomeActivity): Boolean {
        Logger.e("resumeTop of BirthdayAnimationChain start")
        // Ignoring a self reference keeps this chain from storing itself as its own successor.
        if (nextResumeChain == this) {
            Logger.e("nextResumeChain is equal to this")
        } else {
            pendingResumeChain = nextResumeChain
        }
        showPop(ac)
        // The resume is always reported as handled, so the delegate goes no further.
        return true
    }

    fun resumePopChain(ac: HomeActivity) {
        pendingResumeChain?.let {
            Logger.e("PendingNextResumeChain start, mPendingNextResumeChain:$it")
            // The delegate's reset target is cleared before handing over, so later top resumes no
            // longer route back into this animation.
            ac.topPopChainResumeDelegate.resetTopResumePopChain = null
            it.resume(ac)
            pendingResumeChain = null
            return
        }

        // With no pending chain, control moves on to NextPopChain.
        NextPopChain.start(ac)
    }

    fun showPop(ac: HomeActivity) {
        this.activity = ac

        setListenerDownloadBirthdayAnimation(ac)
        //获取祝福动画资源
        val resource = try {
            BirthdayAnimationResourceManager.prepareResource(ac)
        } catch (e: Throwable) {
            Logger.i("loadResource fail,e:${e}")
            null
        }

        birthdayAnimationPlay.showBirthdayAnimation(ac, resource, {
            resumePopChain(ac)
        }, {
            resumePopChain(ac)
        })
    }

    private fun release(ac: HomeActivity) {
        // Runs before each new subscription, so repeated showPop calls do not stack collectors or
        // observers.
        job?.cancel()

        ac.lifecycle.removeObserver(lifecycleObserver)
    }

    private fun setListenerDownloadBirthdayAnimation(ac: HomeActivity) {
        release(ac)

        Logger.e("setListenerDownloadBirthdayAnimation")
        // Whenever the resource flow emits, this chain becomes the delegate's reset target, so the
        // next top resume replays it through resumeTop.
        job = ac.lifecycleScope.launch {
            BirthdayAnimationResourceManager.flow.collectLatest {
                Logger.e("DownloadSuccessFlow collect")
                ac.topPopChainResumeDelegate.resetTopResumePopChain = this@BirthdayAnimationChain
            }
        }

        ac.lifecycle.addObserver(lifecycleObserver)
    }
}
