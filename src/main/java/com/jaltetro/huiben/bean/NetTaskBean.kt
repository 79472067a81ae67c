/*
 * Holds one achievement's name, description, group placement, unlock rule, progress, finish and
 * receive statuses, and its awards.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * Every field except resetCycle must be given, and resetCycle may stay null; awardVOList is a
 * mutable ArrayList.
 */
data class NetTaskBean(
    val achievementDescription: String,
    val achievementId: Int,
    val achievementName: String,
    val achievementTime: String,
    val appKey: String,
    val awardVOList: ArrayList<AwardVO>,
    val createTime: String,
    val finishStatus: Int,
    val groupMaxOrder: Int,
    val groupName: String,
    val groupOrder: Int,
    val platformType: Int,
    val progress: Int,
    val receiveStatus: Int,
    val type: String,
    val ucId: Int,
    val unlockType: String,
    val unlockValue: Int,
    val updateTime: String,
    val resetCycle: String? = null,
) : Serializable
