/*
 * Fills a click-tracking map for the play-mode button and names the element by the name
 * PlayModeMapping gives for oldPlayModel.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.service.PlayModeMapping

internal class ModelClickParams(private val oldPlayModel: Int) : (java.util.HashMap<String, String>) -> Unit {
    override fun invoke(appClick: java.util.HashMap<String, String>) {
        appClick["\$screen_name"] = "听故事"
        appClick["\$element_name"] = PlayModeMapping.getModelName(oldPlayModel)
    }
}
