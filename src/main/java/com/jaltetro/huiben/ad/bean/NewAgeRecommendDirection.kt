/*
 * Single-title list row for a multi-type adapter.
 */
package com.jaltetro.huiben.ad.bean

import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class NewAgeRecommendDirection(
    val title: String,
): Serializable, MultiItemEntity{

    /**
     * The fixed value 2 makes the adapter use whichever layout is registered for item type 2.
     */
    override val itemType: Int
        get() = 2


}
