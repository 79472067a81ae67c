/*
 * Fills a click-tracking map with screen, title and element name for the story overlay, and tags
 * the element with the bean's title.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.entity.IAudioBean

/**
 * 故事浮层点击埋点参数
 */
internal class InitViewClickParams(private val bean: IAudioBean) : (java.util.HashMap<String, String>) -> Unit {
    override fun invoke(appClick: java.util.HashMap<String, String>) {
        // The backslash keeps the dollar sign literal, so each key starts with a dollar character
        // instead of being read as a string template.
        appClick["\$screen_name"] = "听故事"
        appClick["\$title"] = "故事浮层"
        appClick["\$element_name"] = "storyName_" + bean.title
    }
}
