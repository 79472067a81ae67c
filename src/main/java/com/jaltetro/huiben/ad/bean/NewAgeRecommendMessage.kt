/*
 * Carries one text message as an entry for a multi-type list adapter.
 */
package com.jaltetro.huiben.ad.bean

import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class NewAgeRecommendMessage(
    val message: String
) : Serializable, MultiItemEntity {
    /**
     * Always 1, so every message maps to the view type registered as 1.
     */
    override val itemType: Int
        get() = 1
}
