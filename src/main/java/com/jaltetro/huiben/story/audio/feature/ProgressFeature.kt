/*
 * While the controller reports playing, a coroutine posts the current position and duration to
 * registered ProgressListeners about once a second on the main thread; pausing stops it. The
 * feature subscribes to PlayerControllerFeature in attach. In onStop it clears listeners,
 * unsubscribes, cancels the timer and cancels its scope.
 */
package com.jaltetro.huiben.story.audio.feature

import com.jaltetro.huiben.story.audio.ProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 进度Feature，轮训获取当前播放的进度，用于外层UI更新
 */
class ProgressFeature: AudioFeature {
    private val progressListeners = mutableListOf<ProgressListener>()

    private var featureContext: FeatureContext? = null

    private var playerController: PlayerControllerFeature? = null
    private var progressScope: CoroutineScope = MainScope()
    private var progressJob: Job? = null

    private val playerListener = object : PlayerListenerAdapter() {
        override fun onPlayingChanged(isPlaying: Boolean) {
            super.onPlayingChanged(isPlaying)
            if (isPlaying) {
                startProgressTimer()
            } else {
                stopProgressTimer()
            }
        }
    }

    private fun notifyProgressListeners() {
        if (progressListeners.isEmpty()) return

        for (progressListener in progressListeners) {
            // Either value falls back to 0 when no controller was found at attach.
            progressListener.onProgress(playerController?.getCurrentPosition() ?: 0, playerController?.getDuration() ?: 0)
        }
    }

    private fun startProgressTimer() {
        // After onStop cancels the scope, this call only replaces it with a fresh MainScope and
        // returns, so ticking starts on the next playing signal.
        if (!progressScope.isActive) {
            progressScope = MainScope()
            return
        }

        // Cancelling the previous job keeps a single loop running when playing is reported twice.
        progressJob?.cancel()
        progressJob = progressScope.launch(Dispatchers.IO) {
            // The loop ends when the job or the whole scope is cancelled; delay is where
            // cancellation takes effect between ticks.
            while (progressScope.isActive) {
                // 批量通知，耗时通知
                withContext(Dispatchers.Main) {
                    notifyProgressListeners()
                }

                // 延迟一整秒
                delay(1_000)
            }
        }
    }

    private fun stopProgressTimer() {
        progressJob?.cancel()
        progressJob = null
    }

    override fun attach(context: FeatureContext) {
        featureContext = context
        playerController = context.getFeature(PlayerControllerFeature::class.java)
        playerController?.addListener(playerListener)
    }

    fun addPlayProgressListener(playProgressListener: ProgressListener) {
        // Duplicate listeners are ignored, so each one gets a single callback per tick.
        if (progressListeners.contains(playProgressListener)) return

        progressListeners.add(playProgressListener)
    }

    fun removePlayProgressListener(playProgressListener: ProgressListener) {
        progressListeners.remove(playProgressListener)
    }

    override fun onStop() {
        progressListeners.clear()

        featureContext?.getFeature(PlayerControllerFeature::class.java)?.removeListener(playerListener)
        stopProgressTimer()
        progressScope.cancel()
        featureContext = null
    }
}
