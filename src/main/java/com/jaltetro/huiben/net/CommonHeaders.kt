/*
 * Builds one shared header map that tags requests with app identity, channel, version, product
 * keys and OS.
 */
package com.jaltetro.huiben.net

import com.jaltetro.huiben.util.AppInfo

object CommonHeaders {

    /**
     * Values are read from AppInfo once, when the object is first accessed, so later AppInfo
     * changes are not reflected.
     */
    private val commonHeaders = HashMap<String, String>().apply {
        this["TM-UserAgent-appBundleIdentifier"] = AppInfo.bundleID
        this["TM-UserAgent-appChannel"] = AppInfo.channel
        this["TM-UserAgent-appIdentityVersion"] = AppInfo.versionName
        this["TM-UserAgent-deviceOS"] = "android"
        this["TM-UserAgent-productKey"] = AppInfo.productKey
        this["TM-UserAgent-productSecretKey"] = AppInfo.productSecretKey
        this["TM-UserAgent-productVersion"] = AppInfo.versionName
    }

    /**
     * Returns the same mutable map every time, so a change made by one caller is seen by all later
     * callers.
     */
    fun getCommonHeaders(): HashMap<String, String> = commonHeaders

}
