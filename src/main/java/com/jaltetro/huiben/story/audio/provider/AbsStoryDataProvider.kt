/*
 * Base for audio providers: tracks the paused flag and play mode, exposes shared flows for the
 * play index and playing state, and follows the lifecycle of the attached StoryAudioListener.
 * attachPlayer moves the lifecycle observer from the old view to the new one, and that view's
 * onDestroy calls release. release detaches the view, then runs prepare, which calls the
 * subclass's releaseResources only when the provider is not paused and no view is attached. pause
 * blocks that cleanup, and playNext clears the pause before trying it again. Every index lookup
 * goes through the subclass's getPlayList and getCurrentPlayIndex.
 */
package com.jaltetro.huiben.story.audio.provider

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.task.AudioAttachment
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2

abstract class AbsStoryDataProvider : AudioProvider {

    /**
     * Set by pause and cleared by playNext; while it is true, prepare skips releaseResources.
     */
    private var paused = false
    /**
     * Default play mode is Player.REPEAT_MODE_ALL until setPlayMode is called.
     */
    private var playMode = Player.REPEAT_MODE_ALL
    /**
     * Both flows are created with no replay, so a value emitted before a collector subscribes
     * never reaches that collector.
     */
    private val playIndexFlow = MutableSharedFlow<Int>()
    private val playingFlow = MutableSharedFlow<Boolean>()


    /**
     * View绑定，保存，主要进行生命周期监听
     */
    private var attachedView: StoryAudioListener? = null
        private set

    /**
     * Only onDestroy does any work; it ends the provider once the attached view's lifecycle is
     * destroyed.
     */
    private var mLifeCycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            release()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }
    }

    override fun attach(audioAttachment: AudioAttachment) {
        super.attach(audioAttachment)
    }

    /**
     * 释放资源
     */
    @CallSuper
    override fun release() {
        // The observer is removed before the view reference is dropped, so a later event from the
        // old lifecycle cannot call release again.
        attachedView?.context?.lifecycle?.removeObserver(mLifeCycleObserver)
        attachedView = null
        // attachedView is null at this point, so resources are freed unless paused is set.
        prepare()
    }

    abstract fun releaseResources()
    override fun reset() {
        super.reset()
    }
    /**
     * 暂停
     */
    @CallSuper
    override fun pause() {
        paused = true
    }

    /**
     * 设置播放模式
     */
    @CallSuper
    override fun setPlayMode(playMode: Int) {
        this.playMode = playMode
    }

    /**
     * 未暂停且未绑定时进行资源释放
     */
    @CallSuper
    override fun prepare() {
        if (!paused && attachedView == null) {
            releaseResources()
        }
    }

    override fun getCurrentAudioBean(extra: Bundle?): IAudioBean? {
        val list = getPlayList(extra) ?: return null
        val playIndex = getCurrentPlayIndex(extra)
        // getOrNull turns an out-of-range index such as -1 into null instead of throwing.
        return list.getOrNull(playIndex)
    }

    override fun getAudioBean(extra: Bundle?, playIndex: Int): IAudioBean? {
        val list = getPlayList(extra) ?: return null
        return list.getOrNull(playIndex)
    }

    override fun getPlayIndexFlow(): MutableSharedFlow<Int> {
        return playIndexFlow
    }

    @CallSuper
    override fun playNext() {
        paused = false
        prepare()
    }

    override fun getPlayListSize(extra: Bundle?): Int {
        // Computes the index before the current one, wrapping around. With 5 items, current 0
        // gives 4 and current 3 gives 2. A negative current gives 0, and a missing list gives -1.
        val current = getCurrentPlayIndex(extra)
        val assets = getPlayList(extra) ?: return -1
        if (current < 0) {
            return 0
        }
        if (current == 0) {
            Logger2.e("已经是第一个音频")
            return assets.size - 1
        }
        return current - 1
    }

    override fun getPlayEnableFlow(): MutableSharedFlow<Boolean> {
        return playingFlow
    }

    override fun getPlayMode(extra: Bundle?): Int {
        // Computes the index after the current one, wrapping around. With 5 items, current 4 gives
        // 0 and current 2 gives 3. A negative current also gives 0, and a missing list gives -1.
        val current = getCurrentPlayIndex(extra)
        val assets = getPlayList(extra) ?: return -1
        if (current == assets.size - 1) {
            Logger2.e("已经播放到最后一个音频")
            return 0
        }
        if (current < 0) {
            Logger2.e("已经播放到最后一个音频")
            return 0
        }
        return current + 1
    }

    protected fun getAttachedView(): StoryAudioListener? {
        return attachedView
    }

    @CallSuper
    override fun attachPlayer(attachObject: StoryAudioListener?) {
        // The old view's observer is removed first, so only one lifecycle at a time can trigger
        // release.
        attachedView?.context?.lifecycle?.removeObserver(mLifeCycleObserver)
        this.attachedView = attachObject
        this.attachedView?.context?.lifecycle?.addObserver(mLifeCycleObserver)
    }

    protected fun getIndexFlow(): MutableSharedFlow<Int> {
        return playIndexFlow
    }

}
