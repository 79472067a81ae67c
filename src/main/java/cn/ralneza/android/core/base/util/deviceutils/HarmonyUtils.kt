/*
 * Decides the system type by reflectively calling a static getOsBrand method and comparing its
 * result with a lowercase constant, and reads the version from a system property, falling back to
 * "unknown".
 */
package cn.ralneza.android.core.base.util.deviceutils

object HarmonyUtils {

    private const val HARMONY_OS = "harmony"

    // 获取 harmony os 版本
    fun getHarmonyVersion(): String = SystemUtils.getSystemProperties("hw_sc.build.platform.version", "unknown")

    // 判断当前系统是否为鸿蒙
    fun isHarmonyOS(): Boolean {
        try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            val method = clz.getMethod("getOsBrand")
            val classLoader = clz.classLoader
            // The check goes on only when the class loader exists and has no parent, so a class
            // loaded through a loader that has a parent yields false.
            if (null != classLoader && null == classLoader.parent) {
                val osBrand = method.invoke(clz)
                return HARMONY_OS == osBrand
            }
            return false
        } catch (throwable: Exception) {
            return false
        }
    }
}
