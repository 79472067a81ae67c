/*
 * Describes one settings list row by icon and title, with type choosing its row kind.
 */
package com.jaltetro.huiben.user.bean

import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserSettingInfoBean(
    val icon: Int,
    val title: String,
    val type: Int = 0
) : Serializable, MultiItemEntity {

    /**
     * Returns type, so every row left at the default 0 shares one view type.
     */
    override val itemType: Int
        get() {
            return type
        }
}
