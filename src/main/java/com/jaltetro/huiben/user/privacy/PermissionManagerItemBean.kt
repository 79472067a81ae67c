/*
 * One permission row: icon resource, title and description text, the permission action to check,
 * and a refusal text.
 */
package com.jaltetro.huiben.user.privacy

import com.jaltetro.huiben.permission.AniPermissionUtil
import java.io.Serializable

data class PermissionManagerItemBean(
    val icon: Int,
    val permissionTile: String,
    val permissionDesc: String,
    val permissionAction: AniPermissionUtil.PermissionAction,
    val permissionRefuse: String
) : Serializable
