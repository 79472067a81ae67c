/*
 * Plays a video bundled as a raw resource on the layout's surface view, then moves on to the
 * "/app/welcome" route. initData builds the player, attaches a listener and prepares the media
 * with play-when-ready set. The listener navigates and finishes the activity when playback ends or
 * fails. onDestroy detaches the listener and releases the player.
 */
package com.jaltetro.huiben

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.databinding.AppActivityLauncherBinding
import logging.Logger2

class LauncherActivity : BaseActivity<AppActivityLauncherBinding>() {

    private lateinit var player: SimpleExoPlayer
    /**
     * Kept in a field so onDestroy removes the same instance that initData added.
     */
    private val playerListener = PlayerEventListener() // 持有监听器引用

    override fun setLayoutId(): Int = R.layout.app_activity_launcher

    fun isFullscreen() = false

    override fun initData(savedInstanceState: Bundle?) {
        player = SimpleExoPlayer.Builder(this)
            .build()
        player.setVideoSurfaceView(getBinding().surfaceView)
        player.addListener(playerListener)

        val dataSource = RawResourceDataSource(this)

        // the data source has no uri before it is opened: the video is the app's raw resource
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.app_launcher_video)
        val mediaItem = MediaItem.fromUri(uri)
        // The factory lambda hands back the one data source instance on every call.
        val mediaSource = ProgressiveMediaSource.Factory({ dataSource }).createMediaSource(mediaItem)

        player.setMediaSource(mediaSource)
        player.setPlayWhenReady(true)
        player.prepare()
    }

    override fun onDestroy() {
        // The lateinit check avoids an exception if the activity is destroyed before initData
        // assigned the player.
        if (::player.isInitialized) {
            player.removeListener(playerListener)
            player.release()
        }
        super.onDestroy()
    }

    private inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            Logger2.d("state = $state")
            // 播放结束通知（4 为播放结束状态）
            if (state == Player.STATE_ENDED) {
                navigateToWelcome()
            }
        }

        /**
         * Errors also lead to the welcome page, so a failed video still moves the user on.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            error.printStackTrace()
            navigateToWelcome()
        }
    }

    /**
     * Finishing after navigation removes the launcher from the back stack, so Back does not return
     * to it.
     */
    private fun navigateToWelcome() {
        ARouter.getInstance().build("/app/welcome").navigation()
        finish()
    }
}
