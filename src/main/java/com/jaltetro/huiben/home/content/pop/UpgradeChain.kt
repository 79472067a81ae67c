/*
 * Watches the task progress service's upgrade state and moves on to the age guide step whenever
 * the state's first value is false. showPop launches the collection in the activity's
 * lifecycleScope, which stops when the activity is destroyed, and only then binds the service to
 * the activity.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.jservice.getTaskProgressService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 升级弹窗
 * **/
class UpgradeChain : PopStep {
    companion object {
        fun start(ac:HomeActivity){
            val chain = ChainHelper.instance.getChain(UpgradeChain::class.java)
            ac.popListener = chain
            chain.showPop(ac)
        }

    }
    override fun onPrepare(activity: HomeActivity) {
        super.onPrepare(activity)
    }

    override fun onShow(activity: HomeActivity) {
        super.onShow(activity)
    }

    override fun onFinish(activity: HomeActivity) {
        super.onFinish(activity)
    }

    fun showNext(ac:HomeActivity){
        AgeGuideChain.start(ac)
    }

    fun showPop(ac: HomeActivity) {
        //升级状态的first为false时，继续显示年级引导
        ac.lifecycleScope.launch {

            // Each emission whose first is false calls showNext, so repeated false values start
            // AgeGuideChain more than once.
            getTaskProgressService().observeProgress().collectLatest {
                if (!it.first) {
                    showNext(ac)
                }
            }
        }

        // Called after the collector is launched, so binding happens with an observer already set
        // up.
        getTaskProgressService().bindActivity(ac)
    }
}
