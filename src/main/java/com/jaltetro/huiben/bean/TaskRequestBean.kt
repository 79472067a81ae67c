/*
 * Serializable request data whose every field has a default, so callers may set only some.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class TaskRequestBean(
    val achievementId: Int? = -1,
    val platformType: Int = 1,
    val wxAppId: String? = null,
    val prizeConfigId: String? = null,
    val orderType: Int = 1
) : Serializable
