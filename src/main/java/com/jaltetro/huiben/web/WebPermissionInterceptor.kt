/*
 * Decides for each web permission request whether to pass it to permissionCallback. A location or
 * camera request the top activity already holds returns false, so it goes through. One not yet
 * granted goes to the callback and returns true. Any other action is logged and returns false.
 */
package com.jaltetro.huiben.web

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.lib.webview.interceptor.AgentWebPermissionInterceptor
import com.just.agentweb.AgentWebPermissions
import com.just.agentweb.AgentWebUtils
import logging.Logger2

open class WebPermissionInterceptor : AgentWebPermissionInterceptor() {

    override fun intercept(url: String?, permissions: Array<out String>?, action: String?): Boolean {
        val activity = ActivityUtils.getTopActivity()
        val isLocation = action == "Location"
        // Camera matches two spellings; location matches only "Location".
        val isCamera = action == "camera" || action == "Camera"

        if (isLocation) {
            if (AgentWebUtils.hasPermission(activity, *AgentWebPermissions.LOCATION)) {
                return false
            }
        } else if (isCamera) {
            if (AgentWebUtils.hasPermission(activity, *AgentWebPermissions.CAMERA)) {
                return false
            }
        } else {
            Logger2.warn("不识别的类型: $action")
            return false
        }

        // True is returned even when no callback is set.
        val permissionCallback = this.permissionCallback
        permissionCallback?.intercept(url ?: "", action ?: "")

        return true
    }
}
