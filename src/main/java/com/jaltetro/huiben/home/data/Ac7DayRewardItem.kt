/*
 * Serializable reward entry read by Gson; the JSON key rewardIconUrl fills rewardImgUrl, and isVip
 * is derived from code.
 */
package com.jaltetro.huiben.home.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ac7DayRewardItem(
    val code: String,
    val achievementType: String,
    val desc: String,
    val name: String,
    val rewardCount: Int, // 奖励的数量
    val type: String,
    @SerializedName("rewardIconUrl")
    val rewardImgUrl: String,

): Serializable{
    /**
     * Computed on each read; true only for this exact code string.
     */
    val isVip: Boolean get() = code == "huiben_vip_day"

}
