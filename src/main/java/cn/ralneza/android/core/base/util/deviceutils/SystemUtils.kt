/*
 * Reads an Android system property by calling the hidden SystemProperties.get(String) through
 * reflection, and returns defaultValue when the lookup fails or gives an empty string.
 */
package cn.ralneza.android.core.base.util.deviceutils

import android.annotation.SuppressLint
import android.text.TextUtils

object SystemUtils {
    fun getSystemProperties(property: String, defaultValue: String): String {
        var value = defaultValue
        try {
            @SuppressLint("PrivateApi") val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getDeclaredMethod("get", String::class.java)
            value = method.invoke(clz, property) as String
            // A null or empty result becomes defaultValue, so an unset property returns the
            // caller's default rather than "".
            if (TextUtils.isEmpty(value)) {
                value = defaultValue
                return value
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return value
    }
}
