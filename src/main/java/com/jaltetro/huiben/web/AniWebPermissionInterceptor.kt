package com.jaltetro.huiben.web

import com.jaltetro.huiben.web.permission.CsPermissionHandler
import com.jaltetro.lib.webview.utils.ISystemCallback

/**
 * Permission interceptor of the app's own web pages (CommonWebViewActivity, CommonWebViewDialog): a
 * [WebPermissionInterceptor] whose blocked requests are handed to [CsPermissionHandler], which asks
 * the user for the permission.
 */
class AniWebPermissionInterceptor : WebPermissionInterceptor() {
    init {
        permissionCallback = ISystemCallback.PermissionCallback { _, action ->
            CsPermissionHandler().checkPermission(action)
        }
    }
}
