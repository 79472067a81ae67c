/*
 * Shows a one-time age guide popup anchored to the home screen's age label, then hands off to
 * AcGxdyPopStep. start makes this chain the activity's popListener and checks the stored flags:
 * when the guide is due, the flag is set to "1" before the popup shows, and dismissing the popup
 * calls proceed; otherwise proceed runs at once.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.home.content.AgeChangedGuidePopup
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.databinding.HomeActivityContentBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.util.DensityUtils

/**
 * 升级完成后的年级引导提示
 * **/
class AgeGuideChain : PopStep {

    companion object {
        fun start(ac:HomeActivity){
            val chain =AgeGuideChain()
            ac.popListener = chain
            chain.showAgeGuideIfNeeded(ac)
        }

        private fun binding(ac: HomeActivity): HomeActivityContentBinding {
            return ac.binding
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

    fun proceed(ac: HomeActivity){
        AcGxdyPopStep.start(ac)
    }

    fun showAgeGuideIfNeeded(ac: HomeActivity) {
        //KV_IS_NEED_SHOW_AGE_GUIDE 为 "0" 且不在年龄分级测试时显示年级引导，显示后置为 "1"
        val kvIsNeedShowAgeGuide = AniBookUserStorage.getString("KV_IS_NEED_SHOW_AGE_GUIDE", "-1") =="0"
        val kvIsAgeTestMode = AniBookUserStorage.getBoolean("AGE_DIVISION_TEST",false)
        if (kvIsNeedShowAgeGuide && !kvIsAgeTestMode) {
            // Written before showing, so later launches skip the guide even if the popup never
            // appears.
            AniBookUserStorage.putString("KV_IS_NEED_SHOW_AGE_GUIDE","1")
            // post defers until tvAge is laid out, so its height below is real rather than 0.
            binding(ac).tvAge.post {
                val popup = AgeChangedGuidePopup(ac)
                // The y offset of minus the label height minus 2 dimen units lifts the popup over
                // the label instead of under it; x shifts it 22 units left.
                popup.showAsDropDown(binding(ac).tvAge, -DensityUtils.dimenIntToPx(22), -binding(ac).tvAge.height-DensityUtils.dimenIntToPx(2))
                popup.setOnDismissListener {
                    proceed(ac)
                }
            }


        }else{
            proceed(ac)
        }
    }
}
