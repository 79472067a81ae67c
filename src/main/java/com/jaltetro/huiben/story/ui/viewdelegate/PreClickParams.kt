/*
 * Singleton that fills a click-tracking map for the previous-track button on the listening screen.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

internal object PreClickParams : (java.util.HashMap<String, String>) -> Unit {
    override fun invoke(appClick: java.util.HashMap<String, String>) {
        appClick["\$screen_name"] = "听故事"
        appClick["\$element_name"] = "上一曲"
    }
}
