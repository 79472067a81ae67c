/*
 * Shows either a welfare icon or a homepage ad image, depending on whether the ad config service
 * returns an ad bean. active() fetches that bean, wires both click handlers and picks which view
 * is visible. Each click handler either opens the ad business flow using the stored bean or
 * initialises the ad service, and both log a click event.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.doClick
import com.jaltetro.lib.widgets.image.power.PowerfulImageView

/**
 * 首页福利及私域流量代理
 */
class HomeWelfareDelegate(private val welfareView: ImageView, private val privateDomain: PowerfulImageView) {

    /**
     * Filled by active(). It is null when the config service, the entry or its value is missing.
     */
    private var adBean: WxH5AdBean? = null

    fun active() {
        adBean = AdConfigServiceLocator.getAdConfigService()?.getFullAdBean("PermanentADHomepage", WxH5AdBean::class.java)?.configValue
        welfareView.doClick { onWelfareClick(it.context) }
        privateDomain.doClick { onPrivateDomainClick() }
        // Exactly one view is visible. No bean shows the welfare icon, while a bean hides it and
        // loads the bean's imageUrl into the ad view.
        if (adBean == null) {
            welfareView.visibility = View.VISIBLE
            privateDomain.visibility = View.GONE
        } else {
            welfareView.visibility = View.GONE
            privateDomain.visibility = View.VISIBLE
            privateDomain.load(adBean!!.imageUrl)
        }
    }

    /**
     * 私域流量入口点击事件
     */
    private fun onPrivateDomainClick() {
        // Without a bean, neither the jump nor the event is sent.
        adBean ?: return
        // 打开弹窗
        val activity = ActivityUtils.getTopActivity()
        (activity as? FragmentActivity)?.let {
            getAdService()?.jumpToBusinessFromActivity(
                it, it.lifecycle, adBean!!, BusinessParams(
                    object : IWechatDialogInteraction {

                        override fun isFullImageQr(): Boolean {
                            return true
                        }

                    }
                )
            )
        }
        // 埋点：福利及私域流量入口
        AnalyseUtil.appClick {
            this["\$screen_name"] = "主页"
            this["\$element_name"] = "首页常驻广告"
            // Falls back to an empty string when there is no ad id.
            this["custom_state"] = adBean?.adId ?: ""
        }
    }

    /**
     * 福利入口点击事件
     */
    private fun onWelfareClick(context: Context) {
        // Runs only if an ad service is available, and uses the clicked view's context.
        getAdService()?.init(context)
        // 埋点：福利及私域流量入口
        AnalyseUtil.appClick {
            this["\$screen_name"] = "主页"
            this["\$element_name"] = "福利入口"
        }
    }

}
