/*
 * Shows a home-screen entrance with either a marketing image or a newcomer ad image, logs view and
 * click analytics, and sends clicks to a landscape web pay page or to the ad service's business
 * jump. Both show methods end by calling startTimer, which reads a stored first-launch timestamp,
 * updates the label once a second on a MainScope coroutine and hides the view when time runs out.
 * Detaching records whether the countdown was running and cancels it. Attaching again then
 * restarts the countdown from the stored timestamp instead of continuing the old count.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.ad.bean.MarketingAd
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.content.pop.MarketingChain
import com.jaltetro.huiben.home.databinding.HomeLayoutMarketingEntranceBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.TimeFormatUtil
import com.jaltetro.huiben.util.UrlUtils
import com.jaltetro.huiben.util.singleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Seconds

class HomeAcMarkingView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
    private val binding =
        HomeLayoutMarketingEntranceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A var because a cancelled scope cannot start new coroutines, so startTimer replaces it each
     * time.
     */
    private var scope = MainScope()
    private var timerJob: Job? = null
    /**
     * Set in onDetachedFromWindow and consumed in onAttachedToWindow, so the countdown restarts at
     * most once per reattach.
     */
    private var resumeTimer = false
    private val timeText = StringBuilder()

    // Counts down the 24 hours after the first launch, then hides the entrance.
    private fun startTimer() {
        visibility = View.VISIBLE
        // If no first-launch time is stored, the default is the current time, so the countdown
        // runs a full 24 hours from this call.
        val lastVisitTime = DateTime(
            AniBookUserStorage.getLong(
                "KV_CACHE_FIRST_INTO_TIME",
                System.currentTimeMillis()
            )
        )
        val nowTime = DateTime.now()
        val validTime = lastVisitTime.plusHours(24)
        // Whole seconds only. Example: stored 10:00, now 20:00, so validTime is 10:00 the next day
        // and totalMills is 50,400,000. If the window has already passed, the value is zero or
        // negative, the loop is skipped and the view is hidden at once.
        var totalMills = Seconds.secondsBetween(nowTime, validTime).seconds * 1000L
        // Cancelling first stops any countdown from an earlier show call, so only one loop ever
        // updates the label.
        scope.cancel()
        scope = MainScope()
        timerJob = scope.launch {
            // The label changes only after the first delay. Example: 3500 ms shows 2500, 1500 and
            // 500, then the view hides.
            while (totalMills > 1000L) {
                delay(1000L)
                totalMills -= 1000L
                withContext(Dispatchers.Main) {
                    binding.label.text = TimeFormatUtil.formatCountdown(totalMills, timeText).toString()
                }
            }
            withContext(Dispatchers.Main) {
                visibility = View.GONE
            }
        }
    }

    fun hide() {
        // Cancelling also makes timerJob inactive, so a later detach leaves resumeTimer false and
        // the hidden view is not restarted.
        scope.cancel()
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeTimer) {
            resumeTimer = false
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Read before cancelling, because after cancel the job is no longer active.
        resumeTimer = timerJob?.isActive == true
        scope.cancel()
    }

    fun showMarkView(marketingAd: FullAdBean<MarketingAd>?) {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "主页")
            put("\$element_name", "全屏营销主页入口")
        }
        binding.ivMarket.visibility = View.VISIBLE
        binding.ivNewComer.visibility = View.GONE
        ImageLoaders.loadImageByUrl(
            binding.ivMarket,
            context,
            marketingAd?.configValue?.entranceImg
        )
        binding.vClivk.singleClick(1000L) {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "全屏营销主页入口")
            }
            // The marketing page view is logged only when an ad is cached, but the pay page opens
            // either way.
            MarketingChain.getCachedAd()?.also {
                AnalyseUtil.appViewScreen {
                    put("\$screen_name", "全屏营销页面")
                    put("custom_state", it.adId ?: "")
                }
            }
            WebNavigationServiceProvider.service?.startPayOrderActivity(
                MarketingChain.AC_URL,
                orientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                hideTitleBar = true
            )
        }
        startTimer()
    }

    fun showNewComerView(adBean: WxH5AdBean) {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "主页")
            put("material_id", "ad_" + adBean.adId)
        }
        // INVISIBLE rather than GONE keeps ivMarket in the layout while the newcomer image is
        // shown.
        binding.ivMarket.visibility = View.INVISIBLE
        binding.ivNewComer.visibility = View.VISIBLE
        // Null when the material list is missing or empty. Any query string is stripped before
        // loading.
        val url = adBean.ad_material?.getOrNull(0)?.url
        binding.ivNewComer.load(UrlUtils.removeQuery(url))
        binding.vClivk.singleClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("material_id", "ad_" + adBean.adId)
            }
            // If the top activity is not a FragmentActivity, the click is only logged.
            val fragmentActivity = ActivityUtils.getTopActivity() as? FragmentActivity
            fragmentActivity?.also {
                AdServiceProvider.service
                    ?.jumpToBusinessFromActivity(
                        it,
                        it.lifecycle,
                        adBean,
                        BusinessParams(object : IWechatDialogInteraction {
                            override fun onShow() {
                                AnalyseUtil.appViewScreen {
                                    put("\$screen_name", "主页")
                                    put("topic_name", "分龄测评二期")
                                    put("material_id", "ad_" + adBean.adId)
                                }
                            }

                            override fun onClose() {
                                AnalyseUtil.appClick {
                                    put("\$screen_name", "主页")
                                    put("topic_name", "分龄测评二期")
                                    put("\$element_name", "关闭按钮")
                                }
                            }

                            // Passes the ad's follow_gzh_if flag straight through to the dialog
                            // interaction.
                            override fun isFullImageQr(): Boolean {
                                return adBean.follow_gzh_if
                            }
                        })
                    )
            }
        }
        startTimer()
    }
}
