/*
 * Decides whether to show an age-division ad before handing off to the birthday animation chain.
 * showPop checks, in order, a disabled facade, the stored skip flag and the one-shot flag, and any
 * of them goes straight to the animation; otherwise it asks the facade for its ad switch
 * asynchronously.
 */
package com.jaltetro.huiben.home.content.pop

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.agdivision.AgeDivisionFacade
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.kv.AniBookUserStorage
import logging.Logger2 as AppLog

class AgeDivisionChain : PopChain {

    companion object {
        fun launch(ac: HomeActivity) {
            val chain = ChainHelper.getChain(AgeDivisionChain::class.java)
            ac.setCurrentChain(chain)
            chain.showPop(ac)
        }
    }

    // 广告展示后置为 true，下一次直接进入生日动画
    private var skipOnce: Boolean = false

    private val facade = AgeDivisionFacade()

    override fun onCreate(activity: HomeActivity) {
        super.onCreate(activity)
    }

    override fun onResume(activity: HomeActivity) {
        super.onResume(activity)
    }

    /**
     * Each display re-runs the full check in showPop.
     */
    override fun onDisplay(ac: HomeActivity) {
        showPop(ac)
    }

    fun startBirthdayAnimation(ac: HomeActivity) {
        BirthdayAnimationChain.launch(ac)
    }


    fun showPop(ac: HomeActivity) {
        if (facade.isDisabled()) {
            startBirthdayAnimation(ac)
            return
        }
        // 跳过年龄广告
        val jumpOut = AniBookUserStorage.getBoolean("JUMP_AGE_AD", false)
        if (jumpOut) {
            startBirthdayAnimation(ac)
            return
        }
        // Consumed on the next showPop after an ad, so only one call is skipped per ad shown.
        if (skipOnce) {
            startBirthdayAnimation(ac)
            skipOnce = false
            return
        }
        facade.loadAdSwitch {
            AppLog.e("获取到广告开关数据")
            // A result arriving after another activity has come on top is dropped: no ad, no
            // animation, and skipOnce stays unchanged.
            if (ActivityUtils.getTopActivity() != ac) {
                AppLog.i("当前页首页")
                return@loadAdSwitch
            }
            if (it) {
                skipOnce = true
                // Pops are turned off before the ad shows.
                ac.getPopViewModel().setPopEnable(false)
                facade.show(ac)
            } else {
                startBirthdayAnimation(ac)
            }
        }
    }
}
