/*
 * Prepares the shared StoryAudioManager for an album page. attach stores the view model and
 * activity, then attachProvider keeps the current provider only if it is an AlbumPlayProvider for
 * the same album id and type. Otherwise it releases that provider and installs a new
 * StoryPortraitAlbumDataProvider set to this album. The QWUnlockCallback is added to the provider
 * and removed when the activity is destroyed. The view model's playListChangeFlow is watched so
 * that a pending audio is played when the value 2 arrives. Finally, the provider becomes the view
 * model's dataProvider and loads its data.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.story.audio.StoryAudioManager
import com.jaltetro.huiben.story.audio.provider.AlbumPlayProvider
import com.jaltetro.huiben.story.audio.provider.StoryPortraitAlbumDataProvider
import com.jaltetro.huiben.story.task.QWUnlockCallback
import com.jaltetro.huiben.story.viewmodel.StoryAlbumViewModule
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 播放器初始化辅助。
 */
class StoryAlbumPlayerInitDelegate {

    private lateinit var mViewModule: StoryAlbumViewModule
    private var attachActivity: FragmentActivity? = null
    /**
     * Lazy, so it is first built inside attachProvider, after attach has already set
     * attachActivity.
     */
    private val mAttachObject by lazy { QWUnlockCallback(attachActivity) }

    /**
     * Plays the audio held by the callback, if any, then clears it so a later change value of 2
     * does not replay it.
     */
    private fun restorePlayingBean() {
        val playing = mAttachObject.pendingAudio
        if (playing != null) {
            StoryAudioManager.play(audioBean = playing)
            mAttachObject.pendingAudio = null
        }
    }

    /**
     * For example, if an AlbumPlayProvider for album A is current and this page shows album B, it
     * is released; if it is for the same album, it is kept.
     */
    private fun attachProvider() {
        val first = StoryAudioManager.currentProvider
        if (first != null) {
            if (first is AlbumPlayProvider) {
                if (!first.isSameAlbum(mViewModule.albumId, mViewModule.albumType)) {
                    StoryAudioManager.release(force = false)
                }
            } else {
                StoryAudioManager.release(force = false)
            }
        }
        // Removing first keeps the callback from being registered twice when a provider is reused.
        StoryAudioManager.currentProvider?.removeCallback(mAttachObject)
        if (StoryAudioManager.currentProvider == null) {
            StoryAudioManager.currentProvider = StoryPortraitAlbumDataProvider().apply {
                initialize()
            }
        }
        StoryAudioManager.currentProvider?.let { provider ->
            provider.addCallback(mAttachObject)
            // The observer captures this provider, so on destroy the callback is removed from it
            // even if currentProvider has changed since.
            attachActivity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    provider.removeCallback(mAttachObject)
                }
            })
            (provider as? StoryPortraitAlbumDataProvider)?.setAlbum(
                mViewModule.albumId,
                mViewModule.albumName,
                mViewModule.albumType
            )
        }
        listenerLoginContinuePlayData()
    }

    private fun listenerLoginContinuePlayData() {
        mViewModule.viewModelScope.launch {
            // collectLatest cancels handling of an older value when a newer one arrives;
            // collection lasts as long as viewModelScope.
            mViewModule.playListChangeFlow.collectLatest { change ->
                // 2：登录后继续播放
                if (change == 2) {
                    restorePlayingBean()
                }
            }
        }
    }

    fun attach(viewModule: StoryAlbumViewModule, attachActivity: FragmentActivity) {
        this.mViewModule = viewModule
        this.attachActivity = attachActivity
        attachProvider()
        // This reads currentProvider again, so the view model receives whichever provider
        // attachProvider left in place.
        StoryAudioManager.currentProvider?.let {
            mViewModule.dataProvider = it
            mViewModule.dataProvider?.loadData()
        }
    }
}
