/*
 * Holds one clock-in task with its rewards, ordered steps, status and a nullable make-up deadline;
 * the helpers read the first reward, the last step's completion, and whether the status is FINISH.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Ac7DayTaskInfo(
        //任务奖励列表
        @SerializedName("clockInRewardRespList")
        val rewardList: ArrayList<Ac7DayInfoReward>,
        //任务步骤列表
        val stepList: ArrayList<Ac7DayTaskStepInfo>,
        //任务图片
        val taskBuildingImg: String,
        val taskId: Int,
        val taskIndex: Int,
        val taskName: String,
        //任务状态
        var taskStatus: Ac7DayTaskStatus,
        //补卡失效时间
        @SerializedName("compensateClockInEndTime")
        var rePointEndTime: Long? = 0L//时间为空表示不补卡
) : Serializable {

    fun getFirstReward(): Ac7DayInfoReward {
        // Throws if rewardList is empty.
        return rewardList.first()
    }

    //答对闯关题目是否已经完成
    fun answerAlreadyFinish(): Boolean {
        // Treats the last step as the answer step; throws on an empty stepList.
        stepList.last().let {
            return it.isFinish()
        }
    }

    //当日任务是否已经完成
    fun todayTaskFinish(): Boolean {
        return taskStatus == Ac7DayTaskStatus.FINISH
    }
}
