/*
 * Plays a looping video from a raw resource merged with an SSA subtitle track, shows the current
 * subtitle cue as skip text, and, once playback reaches 59 seconds, shows a close image that bobs
 * up and down forever. initData registers an app-status listener and calls initPlayer, which
 * attaches the surface, the player listener and the frame-metadata listener before
 * prepareMediaSource sets the merged source. Pausing, whether from going to the background or from
 * the detail tap, stores needResume and pausedPosition. onResume, the dialog's dismiss callback
 * and onForeground read these to seek back and restart. onDestroy unregisters the app listener and
 * releases the player.
 */
package com.jaltetro.huiben.ad.agdivision.finish

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeVideoBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.route.AppRouteService
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.UCWebUtil
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import java.io.File

/**
 * 测评完成页面视频广告
 */
class AgeDivisionVideAdFragment : BaseFragment<AdFragmentAgeVideoBinding>() {
    /**
     * Taken from the activity's ViewModelProvider, so this instance is shared with anything else
     * in the same activity that asks for it.
     */
    private var viewModel: AgeDivisionFinishViewModel? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Milliseconds, recorded by pausePlayer and used by every restart path as the seek target.
     */
    private var pausedPosition = 0L
    /**
     * Mirrors the last state reported to playerListener; resumePlayback checks it for STATE_ENDED.
     */
    private var playbackState = Player.STATE_IDLE
    /**
     * Set by pausePlayer and cleared by startPlayback; while it is false, resumePlayback returns
     * at once, so an onResume with no earlier pause does not seek.
     */
    private var needResume = false
    /**
     * Whole seconds of the last rendered frame; reported as the analytics play point on both
     * buttons.
     */
    private var progress: Long = 0L
    /**
     * Converts microseconds to seconds, e.g. 59_400_000 / 1_000_000 = 59.
     */
    private var timeScale = 1_000_000L
    /**
     * Player duration in milliseconds, captured on STATE_READY; it is 0 if player is null at that
     * moment.
     */
    private var duration = 0L
    private fun pausePlayer() {
        // lifecycleScope runs on the main dispatcher and drops the block once the lifecycle is
        // destroyed; the position is read after play-when-ready is turned off.
        lifecycleScope.launch {
            player?.let {
                it.setPlayWhenReady(false)
                needResume = true
                pausedPosition = it.currentPosition
            }
        }
    }
    companion object {
        @JvmStatic
        private fun wrapRawDataSource(dataSource: RawResourceDataSource): DataSource {
            return dataSource
        }

        /**
         * Called by the subtitle factory each time it needs a source, so every subtitle load gets
         * a fresh default data source built from the fragment's context.
         */
        private fun createDataSource(context: AgeDivisionVideAdFragment): DataSource {
            return DefaultDataSourceFactory(context.requireContext())
                .createDataSource()
        }

        /**
         * Only turns play-when-ready on when isComplete is true; a false value leaves the player
         * unchanged.
         */
        private fun pauseOnComplete(
            exoPlayer: SimpleExoPlayer,
            isComplete: Boolean
        ) {
            if (isComplete) {
                exoPlayer.setPlayWhenReady(true)
            }
        }
    }

    private fun prepareMediaSource() {
        val subtitleUri = Uri.fromFile(File("//android_asset/ad_age_video.ass"))
        val subtitleItem = MediaItem.Subtitle(
            subtitleUri,
            MimeTypes.TEXT_SSA,
            null,
            C.SELECTION_FLAG_DEFAULT
        )
        // C.TIME_UNSET leaves the subtitle sample's duration unknown to the source.
        val subtitleSource = SingleSampleMediaSource.Factory {
            createDataSource(this@AgeDivisionVideAdFragment)
        }.createMediaSource(subtitleItem, C.TIME_UNSET)

        // Opened only to resolve the resource id into a URI, then closed; the same instance is
        // handed to the video factory below.
        val dataSource = RawResourceDataSource(requireContext())
        dataSource.open(
            DataSpec(
                RawResourceDataSource.buildRawResourceUri(
                    R.raw.ad_age_batch
                )
            )
        )
        val rawUri = dataSource.uri
        dataSource.close()
        val item = MediaItem.Builder()
            .setUri(rawUri)
        val mediaItem = item
            .build()

        // The factory hands back the same data source each time it is asked.
        val videoSource = ProgressiveMediaSource.Factory {
            wrapRawDataSource(dataSource)
        }.createMediaSource(
            mediaItem
        )
        // Merging puts video and subtitles on one timeline, so onCues follows the video. Calling
        // this again, as onForeground does, replaces the source and prepares from the start, which
        // is why callers then seek with startPlayback.
        player?.let {
            val mergingSource = MergingMediaSource(videoSource, subtitleSource)
            it.setMediaSource(mergingSource)
            // Prepare the player.
            it.prepare()
        }

    }

    /**
     * Turns looping on, seeks to the given millisecond position, starts playing and clears
     * needResume so later resumes do nothing until the next pause.
     */
    private fun startPlayback(pausedPosition: Long) {
        Logger.d("threadName = ${Thread.currentThread().name}")
        player?.let {
            it.setRepeatMode(Player.REPEAT_MODE_ALL)
            it.seekTo(pausedPosition)
            it.setPlayWhenReady(true)
            needResume = false
        }
    }

    private fun releasePlayer() {
        Logger.d("releasePlayer")
        player?.let {
            // Listeners are detached before release so the player keeps no reference to them
            // afterwards.
            it.clearVideoFrameMetadataListener(frameListener)
            it.removeListener(playerListener)
            it.release()
        }
    }

    private fun resumePlayback() {
        if (!needResume) return
        player?.let {
            // After STATE_ENDED it seeks to the stored duration; otherwise, if the player is not
            // playing, it seeks to pausedPosition. If it is already playing, nothing happens and
            // needResume stays true.
            if (playbackState == Player.STATE_ENDED) {
                startPlayback(duration)
            } else if (!it.isPlaying) {
                startPlayback(pausedPosition)
            }
        }
    }

    /**
     * Runs for each rendered frame; downArrowStarted ensures the animation starts only once, the
     * first time progress reaches 59.
     */
    private val frameListener = VideoFrameMetadataListener { presentationTimeUs, releaseTimeNs, format, mediaFormat ->
        progress = presentationTimeUs / timeScale
        if (!downArrowStarted && progress >= 59) {
            startDownArrowAnim()
        }
    }
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            Logger.d("state = $state")
            playbackState = state
            when (state) {
                Player.STATE_ENDED -> {
                    binding.skipText.visibility = View.GONE
                }

                Player.STATE_READY -> {
                    // Read here because duration is known only once the player is ready.
                    duration = player?.duration ?: 0
                    Logger.d("视频长度 = $duration")
                }
            }
        }

        override fun onCues(cues: MutableList<Cue>) {
            // Only the first cue's text is shown; an empty cue list hides the label.
            if (cues.isNotEmpty()) {
                binding.skipText.text = "${cues[0].text}"
                binding.skipText.visibility = View.VISIBLE
            } else {
                binding.skipText.visibility = View.GONE
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
        }
    }

    /**
     * Set before the coroutine launches so frames that arrive before the launched block runs do
     * not start a second animation.
     */
    private var downArrowStarted = false
    private fun startDownArrowAnim() {
        downArrowStarted = true
        // The frame-metadata callback may arrive off the main thread, so the view changes are
        // launched on lifecycleScope.
        lifecycleScope.launch {
            binding.closeImage.visibility = View.VISIBLE
            val startYValue = binding.closeImage.translationY
            // Keyframes go start, then 10 dp lower, then back to start, so each cycle ends where
            // it began.
            val shiftY = startYValue + DensityUtil.dp2px(10)
            val kfAnimator = ObjectAnimator.ofFloat(
                binding.closeImage,
                "translationY",
                startYValue,
                shiftY,
                startYValue
            )
            kfAnimator.duration = 1400
            // Repeats forever; each 1400 ms cycle moves the image 10 dp down and back.
            kfAnimator.repeatCount = ValueAnimator.INFINITE
            //播放动画
            kfAnimator.start()
        }
    }


    override fun initData(bundle: Bundle?) {
        AnalyticsTracker.instance.appViewScreen { put("\$screen_name", "测评完成视频广告页") }
        // Must come before initPlayer, which observes completeState on this view model.
        viewModel = ViewModelProvider(requireActivity()).get(AgeDivisionFinishViewModel::class.java)
        AppUtils.registerAppStatusChangedListener(activityListener)
        // Exposes onClick to the layout's data binding.
        binding.ageDivisionFragment = this
        initPlayer()
        AgeDivisionHelper.instance.onFinishShown()
    }

    private fun initPlayer() {
        // Releases any earlier player before a new one is built.
        releasePlayer()
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player?.let {
            it.setVideoSurfaceView(binding.videoSurface)
            it.addListener(playerListener)
            it.setRepeatMode(Player.REPEAT_MODE_ALL)
            it.setVideoFrameMetadataListener(frameListener)
            prepareMediaSource()
            // Observed with this fragment as the lifecycle owner, so updates stop when it is
            // destroyed.
            viewModel?.completeState()?.observe(this) { isComplete ->
                pauseOnComplete(it, isComplete)
            }
        }
    }

    private val activityListener = object : Utils.OnAppStatusChangedListener {

        override fun onForeground(activity: Activity?) {
            activity?.let {
                if (activity == it) {
                    // Background music and sound effects are stopped before the video restarts.
                    BackgroundAudioHelper.pauseBgm()
                    SoundHelper.instance.stop(null)
                    player?.let {
                        it.setRepeatMode(Player.REPEAT_MODE_ALL)
                        // onBackground stopped the player, so the source is prepared again before
                        // seeking back to the saved position.
                        prepareMediaSource()
                        startPlayback(pausedPosition)
                    }
                }
            }
        }

        override fun onBackground(activity: Activity?) {
            activity?.let {
                if (activity == it) {
                    // pausePlayer stores the position for onForeground to seek back to; stop then
                    // halts playback.
                    pausePlayer()
                    player?.stop()
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.ad_fragment_age_video
    }

    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        when (view.id) {
            R.id.ivToDetail -> {
                AnalyticsTracker.instance.appClick {
                    put("\$screen_name", "测评完成视频广告页")
                    put("\$element_name", "查看详情")
                    put("voide_point", progress.toString())
                }
                AgeDivisionHelper.instance.fetchAgeVideoConfig {
                    it?.let { configBean ->
                        configBean.configValue?.let { config ->
                            val url = UCWebUtil.instance.buildUrl(config.activityUrl, configBean.channel)
                            val dialogFragment: BaseDialogFragment<*> = ServiceLocator.instance.get(DialogRoute::class.java)
                                .createDialog(url, "", false)
                            dialogFragment.setOnDismissListener(object : DismissListener {
                                override fun onDismiss() {
                                    resumePlayback()
                                }
                            })
                            dialogFragment.show()

                        }
                    }
                }
                // Runs as soon as the config is requested, without waiting for the fetch callback.
                pausePlayer()
            }

            R.id.tvCount -> {
                AnalyticsTracker.instance.appClick {
                    put("\$screen_name", "测评完成视频广告页")
                    put("\$element_name", "前往阅读")
                    put("voide_point", progress.toString())
                }
                ServiceLocator.instance.get(AppRouteService::class.java).leave()
                requireActivity().finish()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered first so no foreground or background callback reaches a released player.
        AppUtils.unregisterAppStatusChangedListener(activityListener)
        releasePlayer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when an earlier pause set needResume.
        resumePlayback()
    }
}
