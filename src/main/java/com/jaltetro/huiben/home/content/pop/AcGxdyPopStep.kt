/*
 * Registers this step as the HomeActivity popListener. start then launches AcGxdyChain right away,
 * while startDirect leaves that to onFinish.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.home.content.HomeActivity

class AcGxdyPopStep : PopStep {
    companion object {
        fun start(ac: HomeActivity) {
            val popStep = ChainHelper.instance.getChain(AcGxdyPopStep::class.java)
            ac.popListener = popStep
            popStep.showAcGxdy(ac)
        }

        /**
         * 只设置弹窗监听，不直接显示
         */
        fun startDirect(ac: HomeActivity){
            // Nothing is shown here, so AcGxdyChain waits for the onFinish callback.
            val popStep = ChainHelper.instance.getChain(AcGxdyPopStep::class.java)
            ac.popListener = popStep
        }
    }

    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        showAcGxdy(ac)
    }

    fun showAcGxdy(activity: HomeActivity) {
        AcGxdyChain.start(activity)
    }
}
