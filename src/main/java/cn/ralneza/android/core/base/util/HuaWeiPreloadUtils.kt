/*
 * Supplies a preload channel by reading, through reflection, a system property keyed by the app's
 * package name.
 */
package cn.ralneza.android.core.base.util

import android.annotation.SuppressLint
import com.blankj.utilcode.util.AppUtils

class HuaWeiPreloadUtils : PreloadChannelProvider {
    @SuppressLint("PrivateApi")
    override fun getPreloadChannel(): String {
        return try {  // 反射系统类获取系统属性
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val getMethod = systemPropertiesClass.getDeclaredMethod("get", String::class.java)
            // The key is ro.channel. plus the package name, and any reflection or cast failure
            // returns an empty string.
            getMethod.invoke(
                systemPropertiesClass, "ro.channel." + AppUtils.getAppPackageName()
            ) as String
        } catch (_: Exception) {
            ""
        }
    }
}
