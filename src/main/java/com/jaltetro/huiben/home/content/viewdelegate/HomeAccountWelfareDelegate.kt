/*
 * Shows a home-page image driven by the "PermanentADHomepage" ad. active() installs a single-click
 * handler and launches, in the activity's lifecycleScope, a request that suspends until the ad
 * service's callback answers. The returned config is stored in adBean, which decides the view's
 * visibility and image and then marks welfareLoaded in HomeActivity's guide state. Clicks do
 * nothing until adBean is set; after that they show the WeChat H5 ad on the top activity and send
 * a click event.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.AdServiceHolder
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.service.jservice.bean.IWithoutWechatQrDialogInteraction
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ViewClickUtil
import com.jaltetro.lib.widgets.image.power.PowerfulImageView
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 首页账号权益视图代理
 */
class HomeAccountWelfareDelegate(private val privateDomain: PowerfulImageView) {

    /**
     * Null before loading finishes and when no ad came back, which hides the view.
     */
    private var adBean: WxH5AdBean? = null

    /**
     * The callback resumes this call. Without an ad service it resumes immediately with null.
     */
    private suspend fun getPermanentAd(): FullAdBean<WxH5AdBean>? = suspendCancellableCoroutine { continuation ->
        val adService = AdServiceHolder.getAdService()
        if (adService == null) {
            continuation.resume(null)
        } else {
            // If this callback never fires, the coroutine stays suspended until its scope is
            // cancelled.
            adService.requestAd("PermanentADHomepage", WxH5AdBean::class.java) { bean ->
                continuation.resume(bean)
            }
        }
    }

    private fun getPermanentAdAndShow() {
        // Without a FragmentActivity context nothing loads and the view keeps its current
        // visibility.
        val activity = privateDomain.context as? FragmentActivity ?: return
        activity.lifecycleScope.launch {
            // A null response and a null configValue both hide the view.
            adBean = getPermanentAd()?.configValue
            updateView()
        }
    }

    private fun onPrivateDomainClick() {
        if (adBean == null) return
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.let {
            AdServiceProvider.getService()?.showWxH5Ad(
                it, it.lifecycle, adBean!!, BusinessParams(object : IWithoutWechatQrDialogInteraction {
                    override fun isFullImageQr(): Boolean = true
                }, page = "侧边栏广告"
                )
            )
        }
        AnalyseUtil.appClick {
            this["\$screen_name"] = "主页"
            this["\$title"] = "首页福利中心"
            this["custom_state"] = adBean?.adId ?: ""
        }
    }

    private fun updateView() {
        if (adBean == null) {
            privateDomain.visibility = View.GONE
        } else {
            privateDomain.visibility = View.VISIBLE
            privateDomain.load(adBean?.imageUrl)
        }
        (privateDomain.context as? HomeActivity)?.homeViewModel?.guideState?.let {
            val value = it.value
            value?.welfareLoaded = true
            it.value = value
        }
    }

    fun active() {
        // The handler is set before loading, so early clicks hit the null adBean guard.
        ViewClickUtil.setOnSingleClick(privateDomain) { onPrivateDomainClick() }
        getPermanentAdAndShow()
    }
}
