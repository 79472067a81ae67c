/*
 * Turns ConfigClientBean entries into WxH5AdBean values and decides when such ads may show. The
 * wrapper's channel, id, name and key can be copied onto its configValue, a show-count cap and a
 * frequency rule gate display, and a list is scanned for the first enabled value.
 */
package com.jaltetro.huiben.bean

import com.jaltetro.huiben.util.DateUtils
import logging.Logger2

/**
 * 不建议使用，get后会自动适配
 */
@Deprecated(message = "不建议使用，get后会自动适配")
fun ConfigClientBean?.applyConfigClient(): WxH5AdBean? {
    val clientBean = this ?: return null
    if (clientBean.configValue == null) return null
    // Changes the existing configValue in place and returns that same object, so the caller's bean
    // changes too.
    clientBean.configValue?.apply {
        channel = clientBean.channel
        adId = clientBean.adId
        name = clientBean.name
        configKey = clientBean.configKey
        neeShowQR = true
    }
    return clientBean.configValue
}

fun isAdShowable(alreadyShowTimes:Int,
                 single_customer_ad_number:Int,
                 lastShowTime:Long,
                 ad_frequency:String):Boolean{
    // The cap is checked first: with a cap of 3 and 3 earlier shows, the result is false whatever
    // the frequency.
    if(alreadyShowTimes >= single_customer_ad_number) return false
    Logger2.e("WxH5AdBean:enable -> ad_frequency = $ad_frequency")
    // Frequency strings that match no ShowFrequency value give false.
    val enb = when (ad_frequency) {
        // 一次
        ShowFrequency.ONCE.value -> alreadyShowTimes < 1
        ShowFrequency.ONCE_A_DAY.value -> DateUtils.isBeforeToday(lastShowTime)
        ShowFrequency.ONCE_A_WEEK.value -> DateUtils.isBeforeThisWeek(lastShowTime)
        ShowFrequency.EVERY_TIME.value -> true
        else -> false
    }

    return enb
}

fun List<ConfigClientBean>?.firstEnabledAd():WxH5AdBean? {
    if (this.isNullOrEmpty()) return null
    this.forEach { clientBean ->
        val adInfo = clientBean.configValue
        // Entries with a null configValue are skipped; a null or empty list returns null.
        if (adInfo?.enable() == true) {
            return clientBean.configValue
        }
    }
    return null
}
