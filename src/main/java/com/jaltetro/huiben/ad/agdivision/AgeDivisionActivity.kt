/*
 * Plays a bundled raw video as the intro to an age-division screen and stops it at fixed points so
 * the user can answer in a fragment. A frame-metadata listener turns each frame's time into a 30
 * ms step number and compares it with AgeDivisionModule's int thresholds. The first threshold
 * reveals the fragment with a slide animation, and the next four pause playback at indexes 0 to 3.
 * The module's selectionFlow then drives the player: type 1 pauses at an index, and type 2 passes
 * that index's long threshold to module.configurePlayer. The position and pause state are saved
 * when the activity pauses and restored when it resumes, and the end of the video opens the finish
 * screen.
 */
package com.jaltetro.huiben.ad.agdivision

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionFinishActivity
import com.jaltetro.huiben.ad.databinding.AdActivityAgeDivisionBinding
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.SoundHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLogger

@Route(path = "/ad/age_division")
class AgeDivisionActivity : BaseActivity<AdActivityAgeDivisionBinding>() {

    /**
     * Built by initPlayer and released in onDestroy; every use goes through a null check.
     */
    private var player: SimpleExoPlayer? = null

    private val contentFragment = AgeDivisionFragment()

    /**
     * Set when the frame time reaches threshold 0. showFragmentIfReady needs this flag before it
     * can add the fragment.
     */
    private var readyToShow = false
    /**
     * Guards showAgeDivisionContent so the animation, fragment transaction and analytics event
     * happen once.
     */
    private var contentShown = false
    /**
     * Index of the last pause point. onActivityPaused reuses it so the module is notified again
     * for the same point.
     */
    private var pauseIndex = 0
    private lateinit var module: AgeDivisionModule

    /**
     * Resume position in milliseconds, which onActivityResumed seeks back to.
     */
    private var playbackPosition = 0L
    /**
     * True while the video is stopped at a threshold point, so a resume pauses again after
     * seeking. A type 2 control clears it.
     */
    private var pointPaused = false

    /**
     * The module must be assigned before handleControl and initPlayer run, because their callbacks
     * read it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val helper = AgeDivisionHelper.instance
        helper.prepare()
        helper.preload()
        ActivityUtils.addActivityLifecycleCallbacks(activityCallback)
        BackgroundAudioHelper.pauseBgm()
        module = ViewModelProvider(this).get(AgeDivisionModule::class.java)
        module.loadDivisionData(this@AgeDivisionActivity)
        handleControl()
        initPlayer()
        if (helper.needShowHint()) {
            binding.hintImage.visibility = View.VISIBLE
            startShowCountTime()
        } else {
            binding.hintImage.visibility = View.GONE
            binding.countText.visibility = View.GONE
        }
        // 将对应的frameLayout 放到最前面
        binding.frameLayout.bringToFront()
        // The label only becomes visible partway through the countdown started in
        // startShowCountTime.
        binding.countText.setOnClickListener(::onSkipClick)
    }

    private fun handleControl() {
        // 生命周期相关联的协程
        lifecycleScope.launch {
            // collectLatest cancels the handling of an older pair when a newer one arrives. The
            // first value is the action and the second is a threshold index.
            module.selectionFlow.collectLatest { controlData ->
                AppLogger.log("controlData = $controlData")
                when (controlData.first) {
                    1 -> {
                        pauseAt(controlData.second)
                        // Stores that index's long threshold as the resume position, so a later
                        // resume returns to the pause point.
                        playbackPosition = AgeDivisionModule.getLongThresholds()[controlData.second]
                    }
                    2 -> {
                        // 从指定的位置继续播放
                        seekTo(AgeDivisionModule.getLongThresholds()[controlData.second])
                        pointPaused = false
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startShowCountTime() {
        binding.hintImage.post {
            // 在视图布局完成后执行
            slideInBanner()
        }
        // Runs on Default and switches to Main only for view updates. The loop takes about 11
        // seconds: the label stays hidden for iterations 0 to 2, shows "8" at iteration 3, then
        // counts 7, 6 and so on down to 1 at iteration 10, and is hidden afterwards.
        lifecycleScope.launch(Dispatchers.Default) {
            var time = 8
            repeat(11) { currentTime ->
                withContext(Dispatchers.Main) {
                    if (currentTime == 3) {
                        binding.countText.visibility = View.VISIBLE
                    }
                    binding.countText.text = "${time}秒后可跳过"
                }
                delay(1000)
                if (currentTime >= 3) {
                    time--
                }
            }
            withContext(Dispatchers.Main) {
                binding.countText.visibility = View.GONE
            }
        }
    }

    /**
     * Only records a click event with the screen and element names.
     */
    private fun onSkipClick(view: View) {
        AnalyticsTracker.instance.appClick {
            put("\$screen_name", "测评欢迎页")
            put("\$element_name", "跳过倒计时")
        }
    }

    override fun setLayoutId() = R.layout.ad_activity_age_division

    private fun initPlayer() {
        // Releases any earlier player first, so a repeated call does not leave two players
        // attached to the surface.
        releasePlayer()
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        player = exoPlayer
        exoPlayer.setVideoSurfaceView(binding.videoSurface)
        exoPlayer.addListener(playerListener)
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        // 视频帧监听
        exoPlayer.setVideoFrameMetadataListener(frameMetadataListener)
        prepareMediaSource()
        exoPlayer.playWhenReady = true
    }

    private fun navigateToFinish() {
        // Falls back to an empty key when no age has been chosen.
        val key = module.choice.age?.key.orEmpty()
        finish()
        AgeDivisionFinishActivity.start(this, key)
    }

    private fun pauseAt(index: Int) {
        AppLogger.log("pause: $index")
        // Runs on lifecycleScope, so the player and view work happens on the main thread even when
        // the call comes from the frame listener.
        lifecycleScope.launch {
            pauseIndex = index
            player?.let {
                it.pause()
                // 保存位置 主要用于重置该页面后可以从上次暂停的地方继续播放
                playbackPosition = it.currentPosition
            }
            // onActivityPaused can reach this before initData has assigned the module, so the
            // check prevents an uninitialized-property error.
            if (::module.isInitialized) {
                module.onFlagChanged(true)
            }
        }
    }

    /**
     * Also called from onActivityResumed, where it sets the source again and prepares the player
     * again.
     */
    private fun prepareMediaSource() {
        // 定义视频源
        val source = RawResourceDataSource(this)
        // The raw data source is opened only to resolve the resource URI and is closed right away.
        source.open(DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.ad_age_division)))
        val mediaItem = MediaItem.fromUri(source.uri!!)
        source.close()
        // The factory hands back a new source for every request.
        val mediaSource = ProgressiveMediaSource.Factory {
            RawResourceDataSource(this@AgeDivisionActivity)
        }.createMediaSource(mediaItem)
        player?.let {
            it.setMediaSource(mediaSource)
            it.prepare()
        }
    }

    /**
     * Kept as a field so releasePlayer can remove the same instance.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            error.printStackTrace()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            AppLogger.log("state = $playbackState")
            // Reaching the end of the video is the only path to the finish screen in this class.
            if (playbackState == Player.STATE_ENDED) {
                // 可以直接跳转到完成页面了
                navigateToFinish()
            }
        }
    }

    /**
     * Kept as a field so releasePlayer can clear the same instance.
     */
    private val frameMetadataListener = VideoFrameMetadataListener { presentationTimeUs, _, _, _ ->
        onFrameMetadata(presentationTimeUs)
    }

    /**
     * 视频帧监听回调
     */
    private fun onFrameMetadata(presentationTimeUs: Long) {
        // 当前帧 便于后面定位到指定位置
        val frameNo = (presentationTimeUs / 1000 / 30).toInt()
        // Integer division buckets time into 30 ms steps, for example 3,000,000 µs → 3000 ms →
        // step 100. A threshold matches only if some rendered frame falls inside its 30 ms window.
        when (frameNo) {
            AgeDivisionModule.getIntThresholds()[0] -> {
                readyToShow = true
                showFragmentIfReady()
            }

            AgeDivisionModule.getIntThresholds()[1] -> {
                pauseAt(0)
                pointPaused = true
            }

            AgeDivisionModule.getIntThresholds()[2] -> {
                pauseAt(1)
                pointPaused = true
            }

            AgeDivisionModule.getIntThresholds()[3] -> {
                pauseAt(2)
                pointPaused = true
            }

            AgeDivisionModule.getIntThresholds()[4] -> {
                pauseAt(3)
                pointPaused = true
            }
        }
    }

    private val activityCallback = object : Utils.ActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            // The callback is registered app-wide, so events from other activities are ignored.
            if (activity == null || activity != this@AgeDivisionActivity) return
            BackgroundAudioHelper.pauseBgm()
            SoundHelper.instance.stop(null)
            player?.let {
                it.repeatMode = Player.REPEAT_MODE_OFF
                // 切换到其他页面的时候 需要恢复资源
                prepareMediaSource()
                it.play()
                seekTo(playbackPosition)
                // Keeps the video stopped at the question point instead of letting it run past it
                // after returning.
                if (pointPaused) {
                    AppLogger.log("isPointPause")
                    it.pause()
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Same filter as onActivityResumed: only this activity is handled.
            if (activity == null || activity != this@AgeDivisionActivity) return
            // Saves the position and pause index while playback stays paused.
            pauseAt(pauseIndex)
            player?.pause()
        }

    }

    /**
     * 从指定位置播放视频
     */
    private fun seekTo(targetPosition: Long) {
        AppLogger.log("threadName = ${Thread.currentThread().name}")
        // Returns without seeking if there is no player or the module is not yet assigned.
        val exoPlayer = player ?: return
        if (!::module.isInitialized) return
        module.configurePlayer(exoPlayer, targetPosition)
        // Gives a seek that lands past threshold 0 a chance to show the content if it is not on
        // screen yet.
        showFragmentIfReady()
    }

    private fun showAgeDivisionContent() {
        // Every call after the first returns here, so the fragment is added once.
        if (contentShown) return

        // 定义提示图片的动画：从当前位置向上移动到屏幕外
        val hintTranslationUp = ObjectAnimator.ofFloat(
            binding.hintImage, "translationY",
            0f, -binding.hintImage.height.toFloat()
        )
        hintTranslationUp.duration = 800 // 动画持续时间

        // 定义 FrameLayout 的动画：从右边移动到左边
        val frameLayoutTranslationLeft = ObjectAnimator.ofFloat(
            binding.frameLayout, "translationX",
            ScreenUtils.getScreenWidth().toFloat(), 0f
        )
        frameLayoutTranslationLeft.duration = 1000 // 动画持续时间

        // 启动这两个动画
        if (AgeDivisionHelper.instance.needShowHint()) {
            AnimatorSet().apply {
                play(frameLayoutTranslationLeft).with(hintTranslationUp)
                start()
            }
        } else {
            frameLayoutTranslationLeft.start()
        }

        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        supportFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.content, contentFragment, "contentFragment")
            .commitAllowingStateLoss()

        // 从内容展示时才开始重新记录时间
        module.resetStartTime()

        contentShown = true

        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name", "测评欢迎页")
        }
    }

    private fun showFragmentIfReady() {
        // Both conditions are needed: threshold 0 must have been reached and the content must not
        // have been shown yet.
        if (!contentShown && readyToShow) {
            lifecycleScope.launch {
                showAgeDivisionContent()
            }
        }
    }

    fun showTitleBar() = false

    /**
     * Called from hintImage.post so the height is measured and the banner starts exactly one
     * height above its place.
     */
    private fun slideInBanner() {
        // 定义提示图片的动画：从上方移动到正常位置
        val hintTranslationDown = ObjectAnimator.ofFloat(
            binding.hintImage, "translationY",
            -binding.hintImage.height.toFloat(), 0f
        )
        hintTranslationDown.duration = 800 // 动画持续时间

        // 启动动画
        hintTranslationDown.start()
    }

    private fun releasePlayer() {
        player?.let {
            // Detaches both listeners before release so no callback reaches this activity
            // afterwards.
            it.clearVideoFrameMetadataListener(frameMetadataListener)
            it.removeListener(playerListener)
            it.release()
        }
    }

    override fun onDestroy() {
        // Unregisters the app-wide callback before releasing the player.
        ActivityUtils.removeActivityLifecycleCallbacks(activityCallback)
        releasePlayer()
        super.onDestroy()
    }

}
