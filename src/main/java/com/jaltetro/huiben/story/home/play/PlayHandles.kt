/*
 * Combines the float and fast-car handles so callers attach, detach and forward audio events once.
 * Each call reaches the float handle first and then the fast-car handle, so the float view updates
 * before the fast-car handle sees the same event.
 */
package com.jaltetro.huiben.story.home.play

import androidx.fragment.app.FragmentActivity
import event.AudioEvent

/**
 * FloatPlayHandle + FastCarPlayHandle 的组合：统一绑定、解绑与事件分发。
 */
class PlayHandles(
    private val fastCarPlayHandle: FastCarPlayHandle,
    private val floatPlayHandle: FloatPlayHandle
) {
    fun attach(activity: FragmentActivity) {
        floatPlayHandle.bind(activity)
        fastCarPlayHandle.attach(activity)
    }

    fun detach() {
        floatPlayHandle.unbind()
        fastCarPlayHandle.release()
    }

    /**
     * 音频事件依次分发给 FloatPlayHandle 与 FastCarPlayHandle。
     */
    fun onPlayEvent(event: AudioEvent) {
        floatPlayHandle.onPlayEvent(event)
        fastCarPlayHandle.onAudioEvent(event)
    }
}
