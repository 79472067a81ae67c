/*
 * Keeps the permission callback and orientation interceptor set through ISystemCallback in two
 * private fields and hands them back as set; both are null until assigned.
 */
package com.jaltetro.lib.webview.utils

import android.app.Activity

internal class SystemCallbackManager(val activity: Activity) : ISystemCallback {
    private var mOrientationInterceptor: ISystemCallback.OrientationInterceptor? = null
    private var mPermissionCallback: ISystemCallback.PermissionCallback? = null

    override val permissionCallback: ISystemCallback.PermissionCallback?
        get() = mPermissionCallback

    /**
     * The only way to replace the permission callback, since the interface exposes it as a
     * read-only property.
     */
    override fun setPermissionCallback(permissionCallback: ISystemCallback.PermissionCallback) {
        mPermissionCallback = permissionCallback
    }

    override var orientationInterceptor: ISystemCallback.OrientationInterceptor?
        get() = mOrientationInterceptor
        set(value) {
            mOrientationInterceptor = value
        }
}
