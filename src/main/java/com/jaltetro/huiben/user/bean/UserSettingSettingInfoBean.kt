/*
 * Holds one settings-list entry that can be serialized and shown in multi-type list adapters; its
 * three decoration flags stay mutable.
 */
package com.jaltetro.huiben.user.bean

import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserSettingSettingInfoBean(
    val icon: Int,
    val title: String,
    val settingId: String,
    val type: Int = 0,
    var hasBottomDecoration: Boolean = true,
    var hasEndDecoration: Boolean = true,
    var gridEnd: Boolean = false
) : Serializable, MultiItemEntity {
    /**
     * The adapter's view type is the type field, which defaults to 0.
     */
    override val itemType: Int get() = type
}
