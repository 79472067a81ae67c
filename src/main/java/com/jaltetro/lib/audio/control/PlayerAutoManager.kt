/*
 * Binds one player to a lifecycle owner. Resume and pause events call automaticResume and
 * automaticPause, while destroy stops the player and drops the reference, so later events do
 * nothing. hand returns early when there is no owner.
 */
package com.jaltetro.lib.audio.control

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 自动化播放器生命周期管理
 */
class PlayerAutoManager(
        private var player: IAutoAudioPlayer?,
        private val lifecycleOwner: LifecycleOwner?
) {
    /**
     * 绑定生命周期，开始生命周期管理
     */
    fun hand() {
        lifecycleOwner ?: return
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                player?.automaticResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                player?.automaticPause()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                player?.stop()
                player = null
            }
        })
    }
}
