package com.jaltetro.huiben.home.data

import e3.c_2
import java.io.Serializable

data class Ac7DayInfo(
    val index: Int,
    @c_2("todayRewardList")
    val rewardList: List<Ac7DayRewardItem>?,
    @c_2("todayTask")
    val todayTask: AcTodayTask,
    val notParticipateUrl: String,
    @c_2("type")
    val userType:Int,

): Serializable{
    /**
     * Null and empty rewardList both give null; otherwise the first item.
     */
    fun getFirstReward(): Ac7DayRewardItem? = if (rewardList.isNullOrEmpty()){
        null
    }else{
        rewardList[0]
    }

}
