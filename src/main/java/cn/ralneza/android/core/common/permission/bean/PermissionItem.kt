/*
 * Identifies one feature's use of a permission group by its key.
 */
package cn.ralneza.android.core.common.permission.bean

import androidx.annotation.Keep
import cn.ralneza.android.core.common.permission.define.Permission

@Keep
data class PermissionItem(val permission: Permission, val key: String)
