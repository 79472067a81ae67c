/*
 * Reports the system name and version, choosing between the two name constants with
 * HarmonyUtils.isHarmonyOS() and taking the version from a system property or
 * Build.VERSION.RELEASE.
 */
package cn.ralneza.android.core.base.util.deviceutils

import android.os.Build

object DeviceUtils{
    private const val Android_OS = "Android"
    private const val HARMONY_OS = "Harmony"

    // 获取系统名称
    fun getSystemName(): String {
        return if (HarmonyUtils.isHarmonyOS()) HARMONY_OS
        else Android_OS
    }

    // 获取系统版本
    fun getSystemVersion(): String {
        // The reflective check runs again on every call, since neither method caches its result.
        return if (HarmonyUtils.isHarmonyOS()) HarmonyUtils.getHarmonyVersion()
        else Build.VERSION.RELEASE
    }
}
