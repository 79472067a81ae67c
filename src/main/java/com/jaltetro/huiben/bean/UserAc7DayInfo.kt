/*
 * Holds one user's seven-day activity state as Gson-deserialised, Serializable data; the reward
 * list and current task index are read from differently named JSON keys.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserAc7DayInfo(
    val activityId: String,
    val activityName: String,
    val activityTitleBgImg: String,
    @SerializedName("clockInRewardRespList")
    val rewardList: ArrayList<Ac7DayInfoReward>,
    @SerializedName("nowTaskIndex")
    val curAcIndex: Int,
    var userActFinalRewardStatus: Ac7DayBigRewardStatus = Ac7DayBigRewardStatus.NOT_PARTICIPATE,
    var userActivityStatus: Ac7DayStatus,
    val activityEndTime: String
) : Serializable {

    /**
     * Treats the first reward as the big reward; throws NoSuchElementException if rewardList is
     * empty.
     */
    fun getBigReward(): Ac7DayInfoReward {
        return rewardList.first()
    }
}
