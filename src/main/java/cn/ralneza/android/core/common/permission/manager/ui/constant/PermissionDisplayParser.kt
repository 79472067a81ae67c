/*
 * Gives the display texts for a permission from the first matching PermissionConfig. Without a
 * config, the name falls back to the permission's value and the descriptions to an empty string.
 */
package cn.ralneza.android.core.common.permission.manager.ui.constant

import android.content.Context
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig

/**
 * The texts shown for a permission, from the PermissionConfig the app set
 * (JoJoPermissionManager.setPermissionConfig); a permission without one shows its value.
 */
object PermissionDisplayParser {

    /**
     * If several configs name the same permission, only the first in the list is used.
     */
    private fun config(permission: Permission): PermissionConfig? =
        JoJoPermissionManager.permissionConfigList.firstOrNull { it.permission == permission }

    /**
     * The config fields are string resource ids resolved with the given context.
     */
    fun getDisplayName(permission: Permission, context: Context): String =
        config(permission)?.let { context.getString(it.name) } ?: permission.value

    fun getDesc(permission: Permission, context: Context): String =
        config(permission)?.let { context.getString(it.desc) } ?: ""

    fun getSettingDesc(permission: Permission, context: Context): String =
        config(permission)?.let { context.getString(it.settingDesc) } ?: ""
}
