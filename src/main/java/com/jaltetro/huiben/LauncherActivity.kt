package com.jaltetro.huiben

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.e2
import com.google.android.exoplayer2.i1
import com.google.android.exoplayer2.r1
import com.google.android.exoplayer2.source.k0
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.databinding.AppActivityLauncherBinding
import logging.Logger2 as a

class LauncherActivity : BaseActivity<AppActivityLauncherBinding>() {

    private lateinit var player: e2
    /**
     * Kept in a field so onDestroy removes the same instance that was registered.
     */
    private val playerListener = PlayerEventListener() // 持有监听器引用

    override fun setLayoutId(): Int = R.layout.app_activity_launcher

    override fun isFullscreen() = false

    override fun initData(savedInstanceState: Bundle?) {
        player = e2.b(this)
            .z()
        player.a1(getBinding().surfaceView)
        player.q0(playerListener)

        val dataSource = RawResourceDataSource(this)

        val uri = dataSource.uri!!
        val mediaItem = i1.b(uri)
        val mediaSource = k0.b({ dataSource }).a(mediaItem)

        player.R0(mediaSource)
        player.j(true)
        player.F0()
    }

    override fun onDestroy() {
        // An uninitialised lateinit would throw if the activity is destroyed before initData has
        // run.
        if (::player.isInitialized) {
            player.K0(playerListener)
            player.G0()
        }
        super.onDestroy()
    }

    private inner class PlayerEventListener : r1.e_2 {
        override fun x(state: Int) {
            a.a("state = $state")
            // 播放结束通知（4 为播放结束状态）
            if (state == 4) {
                navigateToWelcome()
            }
        }

        /**
         * An error also moves on to the welcome screen, so the launcher does not stay stuck on a
         * failed video.
         */
        override fun s(error: PlaybackException) {
            super.s(error)
            error.printStackTrace()
            navigateToWelcome()
        }
    }

    /**
     * Reached from both playback end and playback error; finish() removes the launcher so going
     * back does not return to it.
     */
    private fun navigateToWelcome() {
        ARouter.getInstance().build("/app/welcome").navigation()
        finish()
    }
}
