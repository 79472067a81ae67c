package com.jaltetro.huiben.task

import java.io.Serializable

/**
 * 领取奖励
 */
data class TaskReceiveAward(val code: String, val value: String) : Serializable
