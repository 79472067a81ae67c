/*
 * Collects the audio provider's user state flow in a main-thread coroutine once the feature
 * starts, and on every emission asks the provider for the audio at index 0 and passes it to the
 * player controller. onStart stores the context so the playback helper can look up features later,
 * and onStop cancels the collecting job.
 */
package com.jaltetro.huiben.story.audio.feature

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class DataChangeIndexUnusualHandFeature : FeatureLifecycle {
    private var job: Job? = null
    private var featureContext: FeatureContext? = null

    private fun playFirstAudio() {
        val provider = featureContext?.getFeature(AudioProviderFeature::class.java)?.provider
        // If the provider or its first audio is missing, nothing plays and only a log line is
        // written.
        val iAudioBean = provider?.firstAudio(index = 0)
        if (iAudioBean != null) {
            featureContext?.getFeature(PlayerControllerFeature::class.java)?.let { playerController ->
                playerController.play(bean = iAudioBean)
            }
        } else {
            Logger.i("DataChangeIndexUnusualHandFeature: firstAudio is null")
        }
    }

    override fun onStart(context: FeatureContext) {
        featureContext = context
        // Replay the first audio each time the provider's state flow emits.
        job = MainScope().launch {
            // If the provider feature, provider or flow is absent, the safe calls skip collect and
            // the coroutine ends at once.
            context.getFeature(AudioProviderFeature::class.java)?.provider?.userState()?.collect {
                this@DataChangeIndexUnusualHandFeature.playFirstAudio()
            }
        }
    }

    override fun onStop() {
        // Cancelling stops the collector. featureContext stays set until the next onStart replaces
        // it.
        job?.cancel()
        job = null
    }
}
