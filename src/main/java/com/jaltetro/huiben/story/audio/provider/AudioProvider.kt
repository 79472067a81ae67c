package com.jaltetro.huiben.story.audio.provider

import android.os.Bundle
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.task.AudioAttachment
import com.jaltetro.huiben.story.task.PlayAuthentication
import kotlinx.coroutines.flow.MutableSharedFlow

interface AudioProvider {

    fun getPlayIndexFlow(): MutableSharedFlow<Int>

    /**
     * Nullable because a provider may have no such flow. Callers emit with ?. and skip it when
     * null.
     */
    fun getPlayEnableFlow(): MutableSharedFlow<Boolean>?

    fun attach(attachObject: AudioAttachment): Unit = Unit

    /**
     * attach and onDetach default to no-ops, so implementations override only what they use.
     */
    fun onDetach(): Unit = Unit

    /** 设置播放监听  */
    fun attachPlayer(attachObject: StoryAudioListener?)

    /**
     * 设置播放索引
     * @param extra 播放条件
     * @param playIndex 播放索引
     */
    fun setPlayIndex(extra: Bundle? = null, playIndex: Int)

    /** 获取当前播放对象  */
    fun getCurrentAudioBean(extra: Bundle? = null): IAudioBean?

    /**
     * 刷新当前播放列表
     */
    fun refreshPlayList(reason: Int = 1)

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun checkPlayable(audioBean: IAudioBean): Boolean

    /**
     * 获取音频对象
     * @param extra 播放条件
     * @param playIndex 音频索引
     */
    fun getAudioBean(extra: Bundle?, playIndex: Int): IAudioBean?

    fun getCurrentPlayIndex(extra: Bundle? = null): Int

    /** 获取播放列表  */
    fun getPlayList(extra: Bundle? = null): List<IAudioBean>?

    fun forEachAudio(each: (IAudioBean) -> Unit): Unit

    /**
     * 播放模式
     * @param extra 播放条件
     */
    fun getPlayMode(extra: Bundle?): Int

    /**
     * 设置播放模式
     * @param playMode 播放模式
     */
    fun setPlayMode(playMode: Int)

    /**
     * 获取播放列表大小
     * @param extra 播放条件
     */
    fun getPlayListSize(extra: Bundle?): Int

    /**
     * 播放下一个
     */
    fun playNext()

    /** 播放暂停  */
    fun pause()

    /** 播放重置  */
    fun reset() {}

    /** Frees the provider's resources when nothing holds it any more. */
    fun prepare()

    /** 播放释放  */
    fun release()

    fun getPlayAuthentication(): PlayAuthentication?

    /**
     * For the album provider, true only after a non-empty play list has been applied.
     */
    fun isDataValid(): Boolean
}
