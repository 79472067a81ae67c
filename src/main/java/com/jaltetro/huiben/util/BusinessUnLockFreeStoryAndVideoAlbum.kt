/*
 * Adjusts an ad bean and its business parameters when the ad's link routes to the free story and
 * video album unlock page. A link qualifies only when it starts with the app router prefix and its
 * URI path equals that page's path. Beans that do not qualify keep their parameters unchanged. For
 * a qualifying bean, prepareBusinessParams keeps the router link, rewrites ad_link and returns
 * parameters that carry either an analyse callback (logged out) or a wrapped landing callback
 * (logged in).
 */
package com.jaltetro.huiben.util

import android.net.Uri
import business.AnalyseCallback
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.service.jservice.BusinessServiceHolder
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import logging.Logger2 as Logger

/**
 * 解锁免费故事和视频专辑
 */
object BusinessUnLockFreeStoryAndVideoAlbum {
    /**
     * Used only when the user is logged out. It shows a QR unlock dialog built from the bean's
     * withoutWechatMaterial, and only logs and returns when that value is null or empty.
     */
    private class AlbumUnlockAnalyseCallback : AnalyseCallback {
        override fun isAnalyseEnabled(): Boolean = true

        override fun onAnalyse(wxBean: WxH5AdBean?, analyseForm: String) {
            val withoutWechatMaterial = wxBean?.withoutWechatMaterial ?: ""
            if (withoutWechatMaterial.isEmpty()) {
                Logger.info("BusinessUnLockFreeStoryAndVideoAlbum,withoutWechatMaterial is empty")
                return
            }
            AnalyseServiceHolder.get()?.showQrUnlockDialog(withoutWechatMaterial, analyseForm)
        }
    }

    private fun getUnlockLink(adBean: WxH5AdBean): String? {
        // The saved unlock link takes priority, so ad_link is consulted only when none is stored.
        return adBean.unlockFreeStoryAndVideoAlbumAdLink ?: adBean.ad_link
    }

    private fun isUnlockFreeAlbumLink(adBean: WxH5AdBean): Boolean {
        val link = getUnlockLink(adBean)
        if (link != null && link.startsWith("anibook-router://com.jaltetro.huiben")) {
            val uri = Uri.parse(link)
            val path = uri.path
            return !path.isNullOrEmpty() && path == "/home/unLockFreeStoryAndVideoAlbum"
        }
        return false
    }

    fun markLoginRequired(adBean: WxH5AdBean) {
        if (isUnlockFreeAlbumLink(adBean)) {
            adBean.login_if = true
        }
    }

    fun prepareBusinessParams(
        adBean: WxH5AdBean,
        businessParams: BusinessParams?
    ): BusinessParams? {
        if (!isUnlockFreeAlbumLink(adBean)) {
            return businessParams
        }
        val link = getUnlockLink(adBean)
        // Only an empty or blank stored link is replaced, so an earlier saved link is kept.
        if (adBean.unlockFreeStoryAndVideoAlbumAdLink.isNullOrBlank()) {
            adBean.saveUnlockFreeStoryAndVideoAlbumAdLink(link)
        }
        // The nested ad_link query value becomes the bean's ad_link; for example a router link
        // ending in "?ad_link=X" sets it to "X". A missing parameter sets an empty string.
        val finalAdLink = link?.let { Uri.parse(it).getQueryParameter("ad_link") } ?: ""
        adBean.ad_link = finalAdLink
        if (!BusinessServiceHolder.get().isLoggedIn()) {
            val analyseCallback = AlbumUnlockAnalyseCallback()
            // copy keeps the caller's other fields and replaces only the callback; with no params,
            // a fresh instance holds just the callback.
            return businessParams?.copy(analyseCallback = analyseCallback)
                ?: BusinessParams(analyseCallback = analyseCallback)
        }

        // The finally block clears the unlock state even when the caller's landing callback
        // throws; the exception still propagates.
        val callback: () -> Unit = {
            try {
                businessParams?.businessLandingComplete?.invoke()
            } finally {
                AnalyseServiceHolder.get()?.clearUnlockState()
            }
        }
        return businessParams?.copy(businessLandingComplete = callback)
            ?: BusinessParams(businessLandingComplete = callback)
    }
}
