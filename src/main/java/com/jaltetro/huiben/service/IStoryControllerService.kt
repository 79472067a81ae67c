/*
 * Story audio playback controller contract: playFrom starts a list at a chosen item, setPlaylist
 * replaces the list, and playNext, pause, resume, stop and release act on playback.
 */
package com.jaltetro.huiben.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.entity.StoryAudioBean

interface IStoryControllerService : IProvider {
    /**
     * 开始播放指定的课程列表。
     *
     * @param context 上下文
     * @param list 课程列表
     * @param currentIndex 指定开始播放的课程
     */
    fun playFrom(context: Context,
                 list: java.util.ArrayList<StoryAudioBean>, currentIndex: StoryAudioBean)

    fun stop(context: Context)

    fun prepare(context: Context)

    /**
     * The only member that takes no Context and returns a value.
     */
    fun isPlaying(): Boolean

    /**
     * 暂停播放。
     */
    fun pause(context: Context)

    /**
     * 恢复播放。
     */
    fun resume(context: Context)

    fun playNext(context: Context)

    fun setPlaylist(context: Context, list: ArrayList<StoryAudioBean>)

    fun release(context: Context)
}
