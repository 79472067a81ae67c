package com.jaltetro.huiben.event

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 购买VIP
 */
@Keep
data class BuyVipEvent(
    val success: Boolean
) : Serializable
