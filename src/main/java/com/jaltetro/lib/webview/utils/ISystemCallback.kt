package com.jaltetro.lib.webview.utils

import com.jaltetro.lib.webview.WebViewContainer
import com.just.agentweb.AgentWeb

interface ISystemCallback {

    fun interface PermissionCallback {
        /**
         * Intercept system permission requests
         *
         * @param url  Current page
         * @param action Permission request behavior.
         */
        fun intercept(url: String, action: String)
    }

    fun interface OrientationInterceptor {
        /**
         * Intercept screen orientation changes
         *
         * @param requestedOrientation [android.content.pm.ActivityInfo]
         * @return If true, processing is intercepted.
         */
        fun onInterceptor(requestedOrientation: Int): Boolean
    }

    fun interface NavigationReturnClickCallback {
        /***
         * Called when the navigation return button is clicked.
         *
         * @param webViewContainer
         * @param agentWeb
         */
        fun onClick(webViewContainer: WebViewContainer, agentWeb: AgentWeb): Boolean
    }

    /**
     * Read-only here, so it is set only through setPermissionCallback. That setter takes a
     * non-null value, so the callback cannot be cleared back to null through this interface.
     */
    val permissionCallback: PermissionCallback?

    fun setPermissionCallback(permissionCallback: PermissionCallback)

    /**
     * Unlike permissionCallback, this can be assigned null to remove the interceptor.
     */
    var orientationInterceptor: OrientationInterceptor?

}
