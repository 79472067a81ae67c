/*
 * Serializable reward whose helpers test fields against fixed values: isFillAddress against 1, and
 * code against two fixed strings.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class Ac7DayInfoReward(
    val code: String,

    val desc: String,
    /**
     * 是否填写真实地址 1-是
     */
    val isFillAddress: Int,

    val name: String,

    val rewardCount: Int,

    val rewardIconUrl: String,

    val rewardId: Int,
) :Serializable{
    fun isNeedWriteAddress() = isFillAddress == 1

    fun isVip() = code == "huiben_vip_day"

    // 补签卡
    fun isRepointReward() = code == "compensate_clock_in_chance"
}
