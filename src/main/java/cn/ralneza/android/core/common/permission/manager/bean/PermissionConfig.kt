/*
 * Links a permission to string resource ids for its name, descriptions and settings text; @Keep
 * stops shrinking from removing it.
 */
package cn.ralneza.android.core.common.permission.manager.bean

import androidx.annotation.Keep
import androidx.annotation.StringRes
import cn.ralneza.android.core.common.permission.define.Permission

@Keep
data class PermissionConfig(
    val permission: Permission,
    @StringRes val name: Int,
    @StringRes val desc: Int,
    @StringRes val detailDesc: Int,
    @StringRes val settingDesc: Int
)
