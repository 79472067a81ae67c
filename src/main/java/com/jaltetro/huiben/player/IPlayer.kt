/*
 * Defines the player contract. The default play method only initializes AniBookPlayer; setPlayer
 * calls initBaseOption with the builder's parameters.
 */
package com.jaltetro.huiben.player

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

/**
 *Description:播放器接口
 */
@Keep
interface IPlayer {
    /**
     * After the first call in a process, AniBookPlayer.initialize returns at once, so repeating
     * this is harmless.
     */
    fun play(context: FragmentActivity) {
        val application = context.applicationContext
        AniBookPlayer.initialize(application)
    }

    @Deprecated(message = "未实现功能")
    fun restart()
    fun initBaseOption(option: PlayerParamsBean)
}
