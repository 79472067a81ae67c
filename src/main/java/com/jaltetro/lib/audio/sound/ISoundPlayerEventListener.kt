/*
 * Playback callbacks from a sound player; each has an empty default body, so overriding is
 * optional.
 */
package com.jaltetro.lib.audio.sound

import com.jaltetro.lib.audio.control.IAudioPlayer

interface ISoundPlayerEventListener {

    //在播放前调用
    fun onBeforePlay(activePlayList: List<IAudioPlayer>) {}

    //播放结束
    fun onComplete() = Unit

    //当播放中调用
    fun onPlay() = Unit

}
