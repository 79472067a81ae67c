/*
 * Maps a permission name to a check and requests camera access when it is not yet granted; any
 * name other than the two spellings of camera is logged and returns true.
 */
package com.jaltetro.huiben.web.permission

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import logging.Logger2 as Logger

class CsPermissionHandler {

    /**
     * 检测权限处理
     */
    fun checkPermission(
        permission: String
    ): Boolean = when (permission) {
        "Camera", "camera" -> handleCameraPermission()
        else -> {
            Logger.warn("不识别的权限：$permission")
            true
        }
    }

    /**
     * 请求相机权限，未授权时发起请求并返回 true
     */
    private fun handleCameraPermission(): Boolean=!JoJoPermissionManager.isAuthorized("1",Permission.Camera).also {
        if(!it){
            JoJoPermissionManager.request("1", listOf(Permission.Camera)) {

            }
        }
    }
}
