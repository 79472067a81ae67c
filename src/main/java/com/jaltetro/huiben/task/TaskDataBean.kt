/*
 * Holds one task's state: progress curIndex out of count, the bean reward, and changeable received
 * and complete flags.
 */
package com.jaltetro.huiben.task

import java.io.Serializable

data class TaskDataBean(
    val taskId: Int,
    val title: String? = "",
    val curIndex: Int,
    val count: Int,
    val beanNum: Int,
    var isReceived: Boolean,
    val taskType: TaskType = TaskType.SIGN_IN,
    var isComplete: Boolean,
    val isUpdateEveryWeek: Boolean = false,//每周自动更新的任务
) : Serializable
