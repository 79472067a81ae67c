/*
 * Refreshes the album play panel each time the player reports a state, as a suspending callback.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

/**
 * 监听播放器事件并刷新面板
 */
internal class PlayerEventHandler(private val panel: AbsStoryAlbumPlayPanel) : suspend (Int) -> Unit {
    override suspend fun invoke(state: Int) {
        // 状态为 2、3 时不刷新播放状态
        if (state != 3 && state != 2) {
            panel.onPlayStateChanged()
        }
        // The info and extra refreshes run for every state, including 2 and 3.
        panel.refreshPlayInfo()
        panel.refreshPlayExtra()
    }
}
