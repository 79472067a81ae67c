/*
 * Fills a click-tracking map for the play/pause toggle: isPlay true records the play icon, and
 * false records the pause icon.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

internal class PlayClickParams(private val isPlay: Boolean) : (java.util.HashMap<String, String>) -> Unit {
    override fun invoke(appClick: java.util.HashMap<String, String>) {
        appClick["\$screen_name"] = "听故事"
        appClick["\$element_name"] = if (isPlay) "播放图标" else "暂停图标"
    }
}
