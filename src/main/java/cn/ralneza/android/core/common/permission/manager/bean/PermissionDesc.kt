/*
 * Describes one feature's use of a permission; registration rejects a repeated key and permission
 * pair.
 */
package cn.ralneza.android.core.common.permission.manager.bean

import androidx.annotation.Keep
import androidx.annotation.StringRes
import cn.ralneza.android.core.common.permission.define.Permission

@Keep
data class PermissionDesc(
    val permission: Permission,
    val key: String,
    @StringRes val name: Int,
    @StringRes val description: Int
)
