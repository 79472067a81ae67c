/*
 * Post body with a required achievement id and an optional platform type.
 */
package com.jaltetro.huiben.home.data

import androidx.annotation.Keep

@Keep
data class ReceiveAwardPostBody(
    val platformType: String?=null,
    val achievementId: Int,
)
