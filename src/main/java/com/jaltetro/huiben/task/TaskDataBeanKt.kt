/*
 * Turns server task records into TaskDataBean rows and reads the story bean balance from a
 * currency list. The user service is created on first use, which happens only when an
 * experience-course task is converted, and its user info decides whether that task is kept.
 */
@file:JvmName("TaskDataBeanKt")

package com.jaltetro.huiben.task

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.bean.NetTaskBean
import com.jaltetro.huiben.route.ServiceRoute
import logging.Logger2

private val userService by lazy {
    RouterFitProxy.createService(ServiceRoute::class.java).userService
}

/**
 * Gives the quantity of the first "StoryBean" entry; a null or empty list, or no match, gives 0.
 */
fun List<TaskMoneyInfo>?.getStoryBeanQuantity(): Int {
    return if (this.isNullOrEmpty()) 0 else this.find {
        it.currencyCode == "StoryBean"
    }?.currencyQuantity ?: 0
}

/**
 * A null list gives null and an empty list gives an empty list.
 */
fun List<NetTaskBean>?.toTaskDataBeans(): List<TaskDataBean>? {
    return this?.let { list ->
        val arrayListOf = arrayListOf<TaskDataBean>()
        list.forEach { netTaskBean ->
            if (netTaskBean.groupName == "ExperienceCourseStudy") {
                // The task is skipped only when user info exists and lacks an experience class id;
                // null user info keeps it.
                userService.getUserInfo()?.let {
                    if (!it.isHasExperienceCourseClassId()) {
                        Logger2.e("没有未完成的学习记录")
                        return@forEach
                    }
                }
            }
            val taskId = netTaskBean.achievementId
            val title = netTaskBean.achievementName

            val curIndex = netTaskBean.progress
            val count = netTaskBean.unlockValue
            // The bean reward is the first award entry's value converted to Int.
            val beanNum = netTaskBean.awardVOList[0].value.toInt()
            val isRecd = netTaskBean.receiveStatus != 0
            // Any unknown group name falls back to SIGN_IN.
            val taskType = when (netTaskBean.groupName) {
                "LoginDays" -> TaskType.SIGN_IN
                "ReadingBooks" -> TaskType.BOOK_READ
                "Share" -> TaskType.SHARE_READ
                "InnerBuyVip" -> TaskType.BUY_VIP
                "SubsWechatMP" -> TaskType.FOLLOW_JOJO
                "ExperienceCourseStudy" -> TaskType.EXPERIENCE_CLASS
                else -> TaskType.SIGN_IN
            }
            val isComplete = netTaskBean.finishStatus == 1
            val isUpdateEveryWeek = netTaskBean.resetCycle == "week"
            arrayListOf.add(
                TaskDataBean(
                    taskId,
                    title,
                    curIndex,
                    count,
                    beanNum,
                    isRecd,
                    taskType,
                    isComplete,
                    isUpdateEveryWeek
                )
            )
        }
        arrayListOf
    }
}
