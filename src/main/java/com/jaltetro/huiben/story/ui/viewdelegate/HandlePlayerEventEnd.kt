/*
 * Tells the panel that a player event has ended, without using the state value passed in.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

/**
 * 播放器事件结束时通知面板
 */
internal class PlayerEventEndHandler(private val panel: AbsStoryAlbumPlayPanel) : suspend (Int) -> Unit {
    override suspend fun invoke(state: Int) {
        panel.handlePlayerEventEnd()
    }
}
