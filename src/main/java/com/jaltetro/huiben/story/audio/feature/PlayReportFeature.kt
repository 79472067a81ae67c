/*
 * Sends analytics events when the player moves to another item: a start event for the new item and
 * a finish event for the old one. It listens through PlayerControllerFeature, which it finds via
 * the shared context in attach and detaches from in onStop. Album items whose albumId is MORNING
 * or NIGHT carry hub fields; other albums carry the album id and name instead.
 */
package com.jaltetro.huiben.story.audio.feature

import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.util.AnalyticsUtils

/**
 * 播放开始/结束上报
 */
class PlayReportFeature : AudioFeature {
    private var featureContext: FeatureContext? = null
    private val playerListener = object : PlayerListenerAdapter() {
        override fun onItemChanged(oldItemBean: IAudioBean?, newItemBean: IAudioBean) {
            reportItemChanged(oldItemBean, newItemBean)
        }
    }

    override fun attach(context: FeatureContext) {
        featureContext = context
        // Without a controller, no listener is registered and nothing is reported.
        val feature = context.getFeature(PlayerControllerFeature::class.java) ?: return
        feature.addListener(playerListener)
    }

    override fun onStop() {
        featureContext?.getFeature(PlayerControllerFeature::class.java)?.removeListener(playerListener)
        featureContext = null
    }

    private fun reportItemChanged(oldItemBean: IAudioBean?, newItemBean: IAudioBean) {
        // Start is sent before finish; a null old bean yields only a start event.
        reportPlayStart(newItemBean)
        reportPlayFinish(oldItemBean)
    }

    private fun reportPlayFinish(oldItemBean: IAudioBean?) {
        if (oldItemBean == null) return

        if (oldItemBean is StoryAlbumAudioBean) {
            reportAlbumPlayFinish(oldItemBean)
            return
        }

        val targetValues = hashMapOf<String, String?>()
        targetValues["story_id"] = oldItemBean.audioId
        targetValues["story_name"] = oldItemBean.title
        // The position is read from the controller when the change arrives, with "0" used when the
        // controller is gone, for example after onStop.
        val usedTime = featureContext?.getFeature(PlayerControllerFeature::class.java)?.getCurrentPosition()?.toString() ?: "0"
        targetValues["used_time"] = usedTime
        // 内容hub
        targetValues["res_hub_id"] = oldItemBean.hubId ?: ""
        oldItemBean.hubName?.let { targetValues["res_hub_name"] = it }
        AnalyticsUtils.trackEvent("AudioPlayFinish", targetValues)
    }

    private fun reportAlbumPlayFinish(oldItemBean: StoryAlbumAudioBean) {
        val targetValues = hashMapOf<String, String?>()
        targetValues["story_id"] = oldItemBean.audioId
        targetValues["story_name"] = oldItemBean.title
        val usedTime =
            featureContext?.getFeature(PlayerControllerFeature::class.java)?.getCurrentPosition()?.toString() ?: "0"
        targetValues["used_time"] = usedTime
        // Example: albumId "NIGHT" sends story_id, story_name, used_time and res_hub_id; albumId
        // "A1" sends album_id and album_name instead of hub fields.
        if (oldItemBean.albumId == "MORNING" || oldItemBean.albumId == "NIGHT") {
            // 内容hub
            targetValues["res_hub_id"] = oldItemBean.hubId ?: ""
            oldItemBean.hubName?.let { targetValues["res_hub_name"] = it }
        } else {
            targetValues["album_id"] = oldItemBean.albumId
            targetValues["album_name"] = oldItemBean.albumName
        }
        AnalyticsUtils.trackEvent("AudioPlayFinish", targetValues)
    }

    private fun reportPlayStart(newItemBean: IAudioBean) {
        // Only album items produce a start event; any other bean type is skipped.
        if (newItemBean !is StoryAlbumAudioBean) return
        val storyAlbumAudioBean = newItemBean
        val targetValues = hashMapOf<String, String?>()
        targetValues["story_id"] = storyAlbumAudioBean.audioId
        targetValues["story_name"] = storyAlbumAudioBean.title
        if (storyAlbumAudioBean.albumId == "MORNING" || storyAlbumAudioBean.albumId == "NIGHT") {
            // 内容hub
            targetValues["res_hub_id"] = storyAlbumAudioBean.hubId ?: ""
            storyAlbumAudioBean.hubName?.let { targetValues["res_hub_name"] = it }
        } else {
            targetValues["album_id"] = storyAlbumAudioBean.albumId
            targetValues["album_name"] = storyAlbumAudioBean.albumName
        }
        AnalyticsUtils.trackEvent("AudioPlayStart", targetValues)
    }
}
