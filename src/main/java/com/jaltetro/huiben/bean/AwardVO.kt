package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * One award of an achievement task (NetTaskBean.awardVOList); value is the amount awarded, e.g.
 * the number of beans.
 */
data class AwardVO(
    val value: String,
) : Serializable
