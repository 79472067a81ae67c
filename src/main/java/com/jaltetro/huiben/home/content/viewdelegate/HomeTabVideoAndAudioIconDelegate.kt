package com.jaltetro.huiben.home.content.viewdelegate

import com.jaltetro.huiben.ad.bean.FunIcon
import com.jaltetro.huiben.ad.bean.HomeAudioIconAd
import com.jaltetro.huiben.service.AdServiceHolder
import com.jaltetro.huiben.util.DeviceUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import res.BadgeResIds
import org.joda.time.DateTime

class HomeTabVideoAndAudioIconDelegate {

    companion object

    /**
     * 获取听故事icon地址
     * return 当前时段的图标地址
     */
    suspend fun getAudioIconByAdConfig(): String? =
        suspendCancellableCoroutine {
            val adService = AdServiceHolder.getAdService()
            if (adService == null) it.resume(null)
            adService?.getHomeTabIconAd(
                "hbhomepagelistenstoryicon",
                HomeAudioIconAd::class.java
            ) { data ->
                val nowHour = DateTime.now().hourOfDay
                // With an ad service, the coroutine resumes from this callback. It returns the icon for the
                // current hour's period, or null when no data came back.
                it.resume(when (getTimePeriod(nowHour)) {
                    "morning" -> data?.morningIcon
                    "night" -> data?.nightIcon
                    else -> data?.enlightenmentIcon
                })
            }
        }

    /**
     * 获听故事icon默认资源
     * return 当前时段的图标资源
     */
    fun getAudioIconRes(): Int {
        // On an ipx device, each period uses its _ipx resource variant.
        val isIpx = DeviceUtil.isIpx()
        // The period comes from the same hour table as the remote icon, so the fallback resource
        // matches the time of day.
        return when (getTimePeriod(DateTime.now().hourOfDay)) {
            "morning" ->
                if (isIpx) {
                    //早晨
                    BadgeResIds.audio_icon_morning_ipx
                } else {
                    BadgeResIds.audio_icon_morning
                }
            "night" -> {
                //深夜
                if (isIpx) {
                    BadgeResIds.audio_icon_night_ipx
                } else {
                    BadgeResIds.audio_icon_night
                }
            }
            else -> {
                //启蒙
                if (isIpx) {
                    BadgeResIds.audio_icon_enlightenment_ipx
                } else {
                    BadgeResIds.audio_icon_enlightenment
                }
            }
        }
    }

    fun getVideoIconRes(): Int {
        return if (DeviceUtil.isIpx()) {
            BadgeResIds.video_icon_ipx
        } else {
            BadgeResIds.video_icon
        }
    }

    /**
     * The coroutine resumes inside the config callback, with null when no data came back,
     * or with null at once when there is no ad service.
     */
    suspend fun getVideoIconByAdConfig(): String? =
        suspendCancellableCoroutine {
            val adService = AdServiceHolder.getAdService()
            if (adService == null) it.resume(null)
            adService?.getHomeTabIconAd(
                "hbhomepagelookvideoicon",
                FunIcon::class.java
            ) { data ->
                it.resume(data?.icon)
            }
        }

    /**
     * 判断当前时段6-9点为 早晨
     * 10-19 为 启蒙
     * 20-5 为 深夜
     */
    private fun getTimePeriod(hour: Int): String {
        // hourOfDay is always 0..23, so the else branch is never reached. For example, 9 gives
        // morning, 10 gives enlightenment, 20 and 5 give night.
        return when (hour) {
            in 6..9 -> "morning"
            in 10..19 -> "enlightenment"
            in 20..23, in 0..5 -> "night"
            else -> "enlightenment"
        }
    }

}
