package com.jaltetro.huiben.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.jaltetro.huiben.util.ChannelReader
import com.blankj.utilcode.util.Utils

@Keep
object AppInfo {
    val applicationInfo: ApplicationInfo by lazy {
        Utils.getApp().applicationInfo
    }

    val packageManager: PackageManager by lazy {
        Utils.getApp().packageManager
    }

    val packageInfo: PackageInfo by lazy {
        // Looks up the installed package name, not the trimmed bundleID, which may not match any
        // installed package.
        AppInfo.packageManager.getPackageInfo(applicationInfo.packageName, 0)
    }

    val name: String by lazy {
        packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * 包名以 tv 结尾时去掉该后缀
     */
    val bundleID: String by lazy {
        // For example, "com.example.demotv" becomes "com.example.demo".
        var packageName = applicationInfo.packageName
        if (packageName.endsWith("tv")) {
            // 截取字符串，去掉后两个字符("tv")
            packageName = packageName.substring(0, packageName.length - 2)
        }
        packageName
    }

    val packageName: String by lazy {
        // This equals bundleID, so any trailing "tv" is already removed. Use
        // applicationInfo.packageName for the installed name.
        bundleID
    }

    val versionName: String by lazy {
        packageInfo.versionName
    }

    val developVersion: String by lazy {
        packageInfo.versionCode.toString()
    }

    val channel: String by lazy {
        val channel: String? = ChannelReader.read(Utils.getApp())
        if (channel.isNullOrEmpty()) "ralneza_mob" else channel
    }

    /**
     * The other keys callers read as properties, in the same way as productKey below: the native
     * answer, or empty where the native library is not loaded (the JVM host).
     */
    @get:JvmName("productSecretKeyValue")
    val productSecretKey: String
        get() = try {
            getProductSecretKey().orEmpty()
        } catch (e: UnsatisfiedLinkError) {
            ""
        }

    @get:JvmName("buglyKeyValue")
    val buglyKey: String
        get() = try {
            getBuglyKey().orEmpty()
        } catch (e: UnsatisfiedLinkError) {
            ""
        }

    @get:JvmName("buglyDebugKeyValue")
    val buglyDebugKey: String
        get() = try {
            getBuglyDebugKey().orEmpty()
        } catch (e: UnsatisfiedLinkError) {
            ""
        }

    /**
     * These are native methods; calling one before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    external fun getProductKey(): String?

    external fun getProductSecretKey(): String?

    external fun getMisProductKey(): String?

    external fun getMisProductSecretKey(): String?

    external fun getAliOneKeyLogin(): String?

    external fun getBuglyKey(): String?

    external fun getBuglyDebugKey(): String?

    external fun getUmengKey(): String?

    /**
     * The product key as callers read it: the native answer, or empty where the native library is not loaded
     * (the JVM host), so nothing is made up.
     */
    @get:JvmName("productKeyValue")
    val productKey: String
        get() = try {
            getProductKey().orEmpty()
        } catch (e: UnsatisfiedLinkError) {
            ""
        }
}
