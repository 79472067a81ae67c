/*
 * Decides whether a web page's permission request is intercepted: camera and location actions map
 * to a permission name, and only when PermissionUtils.isGranted reports it not granted does it
 * return true and call permissionCallback.
 */
package com.jaltetro.lib.webview.interceptor

import com.blankj.utilcode.util.PermissionUtils
import com.jaltetro.lib.webview.utils.ISystemCallback
import com.just.agentweb.PermissionInterceptor

open class AgentWebPermissionInterceptor : PermissionInterceptor {

    var permissionCallback: ISystemCallback.PermissionCallback? = null

    override fun intercept(url: String?, permissions: Array<out String>?, action: String?): Boolean {
        val hasIntercept: Boolean
        var permission: String? = null
        // Matching ignores case; any other or null action leaves permission null, so the result is
        // false.
        val mAction = action?.lowercase()
        if (mAction == "Camera".lowercase()) {
            permission = "CAMERA"
        } else if (mAction == "Location".lowercase()) {
            permission = "LOCATION"
        }
        hasIntercept = permission?.let {
            !PermissionUtils.isGranted(it)
        } ?: false

        if (hasIntercept) {
            permissionCallback?.intercept(url ?: "", action ?: "")
        }
        return hasIntercept
    }
}
