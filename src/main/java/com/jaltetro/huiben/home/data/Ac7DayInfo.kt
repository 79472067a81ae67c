/*
 * Gson-mapped details that rename the JSON keys todayRewardList and type to rewardList and
 * userType; rewardList may be absent, so getFirstReward guards it.
 */
package com.jaltetro.huiben.home.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ac7DayInfo(
    val index: Int,
    @SerializedName("todayRewardList")
    val rewardList: List<Ac7DayRewardItem>?,
    @SerializedName("todayTask")
    val todayTask: AcTodayTask,
    val notParticipateUrl: String,
    @SerializedName("type")
    val userType:Int,

): Serializable{
    /**
     * Returns null for a missing or empty list, otherwise the first item; for example, [a, b]
     * gives a.
     */
    fun getFirstReward(): Ac7DayRewardItem? = if (rewardList.isNullOrEmpty()){
        null
    }else{
        rewardList[0]
    }

}
