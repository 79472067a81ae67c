/*
 * Serializable activity snapshot combining user info (read by Gson from the activityResp field),
 * compensation info and the task list, with checks over task and reward statuses.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class Ac7DayInfoBean(
    @com.google.gson.annotations.SerializedName("activityResp")
    val userAcInfo: UserAc7DayInfo,
    val compensate: CompensateInfo,
    val taskList: ArrayList<Ac7DayTaskInfo>
) : Serializable {

    fun hasNotSignState() = taskList.any { it.taskStatus != Ac7DayTaskStatus.FINISH }

    // 是否有任务奖励未领取
    fun isRewardNoGet() = taskList.any { it.taskStatus == Ac7DayTaskStatus.PENDING }

    // 是否有大奖未领取
    fun isBigRewardNoGet() = userAcInfo.userActFinalRewardStatus == Ac7DayBigRewardStatus.PENDING

    // 未参加活动
    fun userAcNotStart() = userAcInfo.userActivityStatus == Ac7DayStatus.NOT_PARTICIPATE


    /**
     * curAcIndex is 1-based: index 3 returns taskList[2], while 0 or any value past the list size
     * returns null.
     */
    fun getTodayTaskInfo(): Ac7DayTaskInfo? {
        if (userAcInfo.curAcIndex < 1 || userAcInfo.curAcIndex > taskList.size) {
            return null
        }
        return taskList[userAcInfo.curAcIndex - 1]
    }
}
