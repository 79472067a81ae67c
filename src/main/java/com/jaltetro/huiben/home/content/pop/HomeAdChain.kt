/*
 * Shows the home page ad dialog, or hands off to the story-lulled-sleep chain when no ad applies.
 * start and onResume both call showPop. showPop checks that the HomeActivity is on top and that no
 * blocking dialog is open. It then fetches the "HomePageADAllConfig" list and takes the first
 * enabled ad. If the activity is still on top, it either shows that ad through showAD or starts
 * StoryLulledSleepChain.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.bean.firstEnabledAd
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2

// 首页广告弹窗，没有可展示的广告时进入哄睡故事流程
class HomeAdChain : PopStep {

    companion object {
        fun start(ac: HomeActivity) {
            val homeAdChain = ChainHelper.instance.getChain(HomeAdChain::class.java)
            ac.popListener = homeAdChain
            homeAdChain.showPop(ac)
        }
    }

    private fun getMainPageAdInfo(ac: HomeActivity, callback: (WxH5AdBean?) -> Unit) {
        getAdService()?.fetchConfigList(
            "HomePageADAllConfig",
            ConfigClientBean::class.java,
        ) {
            // firstEnabledAd gives a nullable bean; a null here later sends the flow to the story
            // chain.
            callback(it.firstEnabledAd())
        }
    }

    private fun showAD(adBean: WxH5AdBean) {
        val dialog = getAdService()
            ?.createWxH5AdDialog(adBean, object : DialogCallback {
                override fun onCloseBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>) {
                    AnalyseUtil.instance.trackAppClick {
                        this["\$screen_name"] = "首页广告弹窗"
                        // custom_state is added only when the ad has an id; a null name is sent as
                        // an empty string.
                        adBean.adId?.let { id ->
                            this["custom_state"] = id
                        }
                        this["\$element_name"] = "关闭"
                        this["\$element_content"] = adBean.name ?: ""
                    }
                    // The close callback dismisses the dialog itself.
                    dialog.dismiss()
                }

                override fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean {
                    AnalyseUtil.instance.trackAppClick {
                        this["\$screen_name"] = "首页广告弹窗"
                        adBean.adId?.let { id ->
                            this["custom_state"] = id
                        }
                        this["\$element_name"] = "打开"
                        this["\$element_content"] = adBean.name ?: ""
                    }
                    // The OK callback dismisses the dialog before returning false.
                    dialog.dismiss()
                    return false
                }

            })
        dialog?.show()
        // The view event is recorded even if the dialog could not be created.
        AnalyseUtil.instance.trackAppViewScreen {
            this["\$screen_name"] = "首页广告弹窗"
            adBean.adId?.let { id ->
                this["custom_state"] = id
            }
            this["\$element_content"] = adBean.name ?: ""
        }
    }

    override fun onResume(ac: HomeActivity) {
        super.onResume(ac)
        // Because of this call, every onResume sent to this step repeats the checks and the fetch,
        // so the ad can appear again after the user returns home.
        showPop(ac)
    }

    fun runStoryLulledSleep(ac: HomeActivity) {
        StoryLulledSleepChain.start(ac)
    }

    fun showPop(ac: HomeActivity) {
        // 判断是否是首页
        val topActivity = ActivityUtils.getTopActivity()
        // The check runs before fetching, so no config request is made while another page is on
        // top.
        if (topActivity != ac) {
            Logger2.e("当前页面不是首页")
            return
        }
        if (ChainHelper.instance.hasBlockingDialog(ac)) {
            Logger2.e("有弹窗正在显示")
            return
        }
        getMainPageAdInfo(ac) {
            // The check is repeated in the callback because the user may have left home before the
            // result arrives. In that case neither the ad nor the story chain runs.
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity != ac) {
                Logger2.e("当前页面不是首页")
                return@getMainPageAdInfo
            }
            // A bean whose configKey is not "HomePageADAllConfig" is handled like a missing ad.
            // For example, a null result logs "enable = null" and moves on to the story chain.
            if (it != null && it.configKey == "HomePageADAllConfig") {
                showAD(it)
            } else {
                Logger2.e("广告流程结束，enable = ${it?.enable()}")
                runStoryLulledSleep(ac)
            }
        }
    }

}
