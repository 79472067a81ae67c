package com.jaltetro.lib.audio.control

/**
 * Both methods default to allowing playback and doing nothing, so implementers override only what
 * they need.
 */
interface IPlayIntercept {
    /**
     * 判断播放器是否可以播放
     *
     * @param currentPlayer 要播放的播放器
     * @return true:可以播放 false:不能播放
     */
    fun isPlayAble(currentPlayer: IAudioPlayer): Boolean {
        return true
    }

    /**
     * 即将播放 播放器
     *
     * @param currentPlayer 将要播放的播放器
     */
    fun onBeforePlay(currentPlayer: IAudioPlayer) {}
}
