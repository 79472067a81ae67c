package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * @Description 用户魔法卡信息响应结果
 */
data class UserMagicCardResBean(
    val userUnlockInfo: String? = "",
    val userUnlockTime: Long? = 0,
    val userUnlockType: String? = "",
    val userUnlocked: Int = 0,
    val magicCardInfo:MagicCardInfoBean
) : Serializable {
}
