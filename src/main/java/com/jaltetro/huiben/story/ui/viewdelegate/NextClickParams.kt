/*
 * Singleton that fills a click-tracking map for the next-track button on the listening screen.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

internal object NextClickParams : (java.util.HashMap<String, String>) -> Unit {
    override fun invoke(appClick: java.util.HashMap<String, String>) {
        appClick["\$screen_name"] = "听故事"
        appClick["\$element_name"] = "下一曲"
    }
}
