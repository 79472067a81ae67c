/*
 * Decides whether a one-time marketing web page should appear on the home screen, and opens it as
 * one step of the home pop-up chain. isNeedShowMarketAd checks a stored flag and a 24-hour window
 * that starts at first entry. It then fetches the ad config asynchronously and stores it in the
 * shared companion field cachedAd before it reports a result. tryShow makes the chain the
 * activity's popListener and calls showPop, which logs a screen view and opens AC_URL in a
 * landscape web view. AC_URL and showPop both read cachedAd, so the config fetch must finish first
 * for the ad id to be included. onFinish hands control to NewLieBainChain.
 */
package com.jaltetro.huiben.home.content.pop

import android.content.pm.ActivityInfo
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.ad.bean.MarketingAd
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.SzHostSwitch
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.FatDeviceChecker
import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.Hours

class MarketingChain : PopStep {
    companion object {
        private const val KV_CACHE_ALREADY_JOIN_MARKET_AC = "KV_CACHE_ALREADY_JOIN_MARKET_AC"
        private const val KV_CACHE_FIRST_INTO_TIME = "KV_CACHE_FIRST_INTO_TIME"
        /**
         * Shared by every MarketingChain instance. It is written through setCachedAd from the
         * config callback and read by AC_URL and showPop.
         */
        private var cachedAd: FullAdBean<MarketingAd>? = null

        fun tryShow(ac: HomeActivity) {
            val chain = ChainHelper.instance.getChain(MarketingChain::class.java)
            // Assigned before showPop, so the chain is already the activity's popListener when the
            // page opens.
            ac.popListener = chain
            chain.showPop(ac)
        }

        /**
         * Answers through the callback, possibly later from the config fetch. It gives (false,
         * false) when the flag is set, the window has passed, the config is empty, or the user is
         * missing or a paying subscriber. It gives (data.enable(), true) when the user is not
         * logged in, or is logged in and not paying.
         */
        fun isNeedShowMarketAd(callback: (need: Boolean, error: Boolean) -> Unit) {
            if (AniBookUserStorage.getBoolean(KV_CACHE_ALREADY_JOIN_MARKET_AC, false)) {
                Logger2.e("已经该买过")
                callback(false, false)
                return
            }
            // The first call stores the current time as the first-entry time and later calls reuse
            // it, so the window is counted from the very first check.
            var firstIntoTime = AniBookUserStorage.getLong(KV_CACHE_FIRST_INTO_TIME, -1)
            if (firstIntoTime < 0) {
                firstIntoTime = System.currentTimeMillis()
                AniBookUserStorage.putLong(KV_CACHE_FIRST_INTO_TIME, firstIntoTime)
            }
            // hoursBetween truncates to whole hours. Entered at 10:00 and checked at 10:59 the
            // next day gives 24, which still passes; checked at 11:00 it gives 25, which stops.
            if (Hours.hoursBetween(DateTime(firstIntoTime), DateTime.now()).hours > 24) {
                Logger2.e("已经超过24小时")
                callback(false, false)
                return
            }
            AdConfigServiceLocator.getAdConfigService()?.getFullAdBeanAsync("OneMarketingConfig",
                MarketingAd::class.java,
                false) { fullTickBean ->
                val data = fullTickBean?.configValue
                if (data == null) {
                    Logger2.e("广告内容为空")
                    callback(false, false)
                    return@getFullAdBeanAsync
                }
                // Stored before the login and user checks, so the config stays cached even when
                // the answer is false.
                setCachedAd(fullTickBean)
                val need = data.enable()
                if (!ChainHelper.instance.userService.isLogin()) {
                    Logger2.e("未登录")
                    callback(need, true)
                    return@getFullAdBeanAsync
                }
                val user = ChainHelper.instance.userService.getUserBean()
                if (user == null || user.isPayingSubUser()) {
                    callback(false, false)
                    return@getFullAdBeanAsync
                }
                Logger2.e("未购买")
                callback(need, true)
            }
        }

        /**
         * Lazy, so it is built once on first read and later changes to cachedAd or the stored
         * first-entry time do not alter it. If no time is stored yet, the current time is used but
         * not saved.
         */
        val AC_URL: String by lazy {
            val firstIntoTime = AniBookUserStorage.getLong(KV_CACHE_FIRST_INTO_TIME, System.currentTimeMillis())
            var activityUrl =
                SzHostSwitch.getRelease() + "/innovation-h5/huiben/Activity/OneToBuy/?timestamp=${firstIntoTime}&activityId=${cachedAd?.adId}"
            // On devices that FatDeviceChecker flags, the same path is built on the getFat host
            // instead of getRelease.
            if (FatDeviceChecker.isFat()) {
                activityUrl = SzHostSwitch.getFat() + "/innovation-h5/huiben/Activity/OneToBuy/?timestamp=${firstIntoTime}&activityId=${cachedAd?.adId}"
            }
            activityUrl
        }

        fun getCachedAd() = cachedAd

        fun setCachedAd(ad: FullAdBean<MarketingAd>?) {
            cachedAd = ad
        }
    }

    override fun onPrepare(ac: HomeActivity) {
        super.onPrepare(ac)
    }

    override fun onShow(ac: HomeActivity) {
        super.onShow(ac)
    }

    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        // Once this step finishes, NewLieBainChain's passToNext continues the chain.
        passToNextChain(ac)
    }

    fun passToNextChain(ac: HomeActivity) {
        ChainHelper.instance.getChain(NewLieBainChain::class.java).passToNext(ac)
    }

    fun showPop(ac: HomeActivity) {
        // Reporting and updateLocalInfo run only when a config has been cached; the web page opens
        // either way.
        cachedAd?.let {
            AnalyseUtil.instance.appViewScreen {
                put("\$screen_name", "全屏营销页面")
                put("custom_state", it.adId ?: "")
            }
            it.configValue?.updateLocalInfo()
        }
        WebNavigationServiceProvider.getWebNavigationService()?.startWebViewActivity(
            AC_URL,
            "",
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
            true
        )
    }
}
