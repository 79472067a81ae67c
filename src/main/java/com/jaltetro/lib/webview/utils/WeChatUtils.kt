/*
 * Opens a mini program by loading a helper class by name through reflection, so this module needs
 * no compile-time dependency on it. The helper's getInstance is invoked with a null receiver, then
 * openMiniProgram(String, String, int) is called on the result.
 */
package com.jaltetro.lib.webview.utils

object WeChatUtils {
    fun openMiniProgram(appId: String, path: String, openProgramType: Int) {
        // A missing class or method throws to the caller, and nothing here catches it.
        val clazz = Class.forName("com.jaltetro.biz.wechat.WeChatHelper")
        val instance = clazz.getDeclaredMethod("getInstance").invoke(null)
        // Int::class.java is the primitive int, so the lookup matches an int parameter, not
        // Integer.
        val method = clazz.getDeclaredMethod(
            "openMiniProgram",
            String::class.java,
            String::class.java,
            Int::class.java
        )
        method.invoke(instance, appId, path, openProgramType)
    }

}
