/*
 * Tracks how often an ad has been shown and decides whether it may be shown again. Showing state
 * is persisted per adId through AniBookUserStorage: enable() reloads it and checks the limits, and
 * updateLocalInfo() records one more showing. Call enable() first, because updateLocalInfo() only
 * updates the stored record that enable() loaded.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.LocalAdData
import com.jaltetro.huiben.bean.ShowFrequency
import com.jaltetro.huiben.bean.isAdShowable
import com.jaltetro.huiben.kv.AniBookUserStorage
import java.io.Serializable
import java.util.Date
import logging.Logger2

open class FrequencyBean : Serializable, com.jaltetro.huiben.bean.Enableable {
    var adId: String? = null
    /****
     * 总次数
     */
    val single_customer_ad_number = 99999

    /** 展示频率ShowFrequency   */
    var ad_frequency = ShowFrequency.EVERY_TIME.value

    /** 广告已经展示的次数  */
    var alreadyShowTimes = 0
    var localData: LocalAdData? = null

    /**
     * If the stored frequency differs from the current one, the counters restart. For example, a
     * stored count of 3 becomes 0 with lastShowTime -1, and the next update stores 1 with the new
     * frequency.
     */
    private fun initLocalData() {
        localData = AniBookUserStorage.getParcelable(adId, LocalAdData::class.java, null)
        localData?.let {
            //赋值已展示次数
            alreadyShowTimes = it.alreadyShowTimes
            lastShowTime = it.lastShowTime
            //广告更新判断
            if (ad_frequency != it.ad_frequency) {
                Logger2.e("")
                alreadyShowTimes = 0
                lastShowTime = -1
            }
        }
    }

    /**
     * 广告策略是否可用
     */
    override fun enable(): Boolean {
        initLocalData()
        return isAdShowable(
            alreadyShowTimes,
            single_customer_ad_number,
            lastShowTime,
            ad_frequency!!
        )

    }

    /*** 暂存时间   */
    var lastShowTime: Long = -1

    /**
     * 更新本地数据
     */
    fun updateLocalInfo() {
        // With no loaded record, the else path writes a fresh record with count 1, replacing
        // whatever was stored under adId. Both paths throw if adId is null.
        localData?.let {
            // 频次改变时 initLocalData 已将次数重置
            alreadyShowTimes += 1
            it.alreadyShowTimes = alreadyShowTimes
            it.lastShowTime = Date().time
            it.ad_frequency = ad_frequency!!//update info
            AniBookUserStorage.putParcelable(adId!!, it)
            return
        }

        val localAdData = LocalAdData(
            ad_frequency,
            adId,
            1,
            Date().time
        )


        AniBookUserStorage.putParcelable(adId!!, localAdData)

    }
}
