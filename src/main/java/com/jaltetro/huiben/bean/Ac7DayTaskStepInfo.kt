/*
 * Describes one task step, tracking completion as a 0/1 flag and lazily converting its optional
 * book resource into an AniBookBean that is built once and then reused.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class Ac7DayTaskStepInfo(
        val stepId: Int,
        //绘本
        val huibenRes: AniBookResBean? = null,
        //0未完成; 1已完成
        var stepFinish: Int,
        //读、写、答、看、玩
        val stepType: StepStatus,
        //话题详情
        val topic: Ac7DayTopic? = null
) : Serializable {

    fun isFinish() = stepFinish == 1

    fun setStepFinish() {
        stepFinish = 1
    }

    /**
     * Filled on the first getBookBean call; stays uninitialized while huibenRes is null.
     */
    private lateinit var bookBean: AniBookBean

    fun getBookBean(): AniBookBean? {
        huibenRes?.let {
            if (!::bookBean.isInitialized) {
                bookBean = it.toAniBookBean()
            }

            return bookBean
        } ?: let {
            return null
        }
    }
}
