/*
 * Supplies host app details for request parameters. Package name, platform label and SDK level are
 * fixed at construction, while version code and name are read from PackageManager on every call.
 */
package com.sysaro.push.core.internal.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

@SuppressLint("NewApi")
class HostAppInfo(val context: Context) {
    //应用标识码
    var appKey = context.packageName

    //操作系统平台
    var platForm: String = "Android"

    //操作系统版本
    var osVersion: Int = Build.VERSION.SDK_INT

    //应用版本号
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        // Returns -1 when the package lookup throws or yields null. The deprecated int versionCode
        // is read, hence the suppression.
        var versionCode = -1
        try {
            val packageName = context.packageName
            val packageInfo: PackageInfo? = context.packageManager
                .getPackageInfo(packageName, 0)
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode
            }
        } catch (_: Exception) {
        }
        return versionCode
    }

    //应用版本名
    fun getVersionName(): String {
        return try {
            val packageName = context.packageName
            val packageInfo: PackageInfo? = context.packageManager
                .getPackageInfo(packageName, 0)
            // Both a thrown lookup and a null versionName give the string "-1".
            packageInfo?.versionName ?: "-1"
        } catch (_: Exception) {
            "-1"
        }
    }
}
