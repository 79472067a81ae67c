/*
 * Shows a read-end ad dialog on the home screen after the user returns from the reading end page.
 * A saved flag marks that return. It is read and cleared, and only if it was set is the home
 * module's read-end ad config observed. A config that is non-null, enabled and keyed "ReadEndAD"
 * gets an ad dialog from DialogRoute. A screen-view event is logged when the dialog is shown, and
 * each button press is logged with the same screen name and the bean's adId when one exists.
 */
package com.jaltetro.huiben.home.content.pop

import com.blankj.utilcode.util.SPUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.AdDialogListener
import com.jaltetro.huiben.bean.BaseConfigClientValueBean
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.util.AnalyticsTracker
import logging.Logger2 as AppLogger

class ChristmasChain: HomeChain {

    private fun onReadEndBean(bean: BaseConfigClientValueBean?) {
        // A null or disabled bean is ignored, and so is any key other than "ReadEndAD".
        if (bean != null && bean.enable()){
            when(bean.configKey){
                "ReadEndAD"->{
                    showAd(bean)
                }
                else->{}
            }
        }
    }

    private fun showAd(bean: BaseConfigClientValueBean){
        ServiceLocator.instance
            .getService<DialogRoute>(DialogRoute::class.java)
            .createAdDialog(bean, object : AdDialogListener {
                override fun onOkBtnClick(): Boolean {
                    AnalyticsTracker.instance.appClick {
                        this["\$screen_name"] = "首页反馈弹窗"
                        bean.adId?.let { adId ->
                            this["custom_state"] = adId
                        }
                        this["\$element_name"] = "查看圣诞树"
                    }
                    return false
                }

                override fun onCloseBtnClick() {
                    AnalyticsTracker.instance.appClick {
                        this["\$screen_name"] = "首页反馈弹窗"
                        bean.adId?.let { adId ->
                            this["custom_state"] = adId
                        }
                        this["\$element_name"] = "关闭"
                    }
                }
            }).show()
       // This view event is sent right after show() is called, before either button is pressed.
       AnalyticsTracker.instance.appViewScreen {
           this["\$screen_name"] = "首页反馈弹窗"
           bean.adId?.let { adId ->
               this["custom_state"] = adId
           }
       }
    }

    //判断是否从阅读详情页返回过来的
    fun observeEndPage(ac: HomeActivity) {
        // The flag is reset to false right after it is read, so one set flag triggers at most one
        // observation. For example, if the stored value is true, it reads true, stores false and
        // observes; the next call reads false and returns.
        val backFromEndPage = SPUtils.getInstance().getBoolean("BACK_FROM_END_PAGE", false)
        SPUtils.getInstance().put("BACK_FROM_END_PAGE", false)
        if (!backFromEndPage) {
            return
        }

        AppLogger.i("getReadEndADInfo-------")
        // The activity is the lifecycle owner, so the callback runs each time the source delivers
        // a value while the activity is active.
        ac.getHomeModule()
            .getReadEndAdInfo()
            .observe(ac, {
                onReadEndBean(it)
            })
    }
}
