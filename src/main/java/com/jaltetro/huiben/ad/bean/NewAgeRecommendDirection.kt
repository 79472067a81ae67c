package com.jaltetro.huiben.ad.bean

import java.io.Serializable
import s1.a_2

data class NewAgeRecommendDirection(
    val title: String,
): Serializable, a_2{

    override val itemType: Int
        get() = 2


}
