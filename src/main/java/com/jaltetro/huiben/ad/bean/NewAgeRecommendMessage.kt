package com.jaltetro.huiben.ad.bean

import java.io.Serializable
import s1.a_2

data class NewAgeRecommendMessage(
    val message: String
) : Serializable, a_2 {
    /**
     * Every instance reports itemType 1, whatever its message text.
     */
    override val itemType: Int
        get() = 1
}
