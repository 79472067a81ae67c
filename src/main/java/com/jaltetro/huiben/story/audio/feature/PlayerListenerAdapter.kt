/*
 * Base for player listeners that forwards the ExoPlayer isPlaying callback to onPlayingChanged and
 * offers empty hooks that subclasses override as needed.
 */
package com.jaltetro.huiben.story.audio.feature

import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.entity.IAudioBean

abstract class PlayerListenerAdapter : Player.Listener {

    open fun onPlayingChanged(isPlaying: Boolean) {}
    open fun onItemChanged(oldItemBean: IAudioBean?, newItemBean: IAudioBean) {}
    open fun onPlaybackIdle() {}

    final override fun onIsPlayingChanged(isPlaying: Boolean) {
        onPlayingChanged(isPlaying)
    }
}
