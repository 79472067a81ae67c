/*
 * Creates, looks up and tears down the player's features, keeping one instance per class.
 * initializeFeatures builds the default list in order, then sets the ready flag and fires the
 * queued ready callbacks once. Every feature is attached with one shared FeatureContext, through
 * which it can fetch or lazily create other features. release stops features in reverse creation
 * order and resets this state, so initialization can run again.
 */
package com.jaltetro.huiben.story.audio.feature

import com.jaltetro.huiben.story.audio.StoryPlayerReadyListener
import com.jaltetro.huiben.story.audio.provider.AudioProvider
import logging.Logger2

/**
 * 声明（所有）Feature，注册
 * 插拔式注入、注销
 */
class AudioFeatureManager {
    /**
     * Insertion-ordered map, which is what gives stopAllFeatures its reverse creation order.
     */
    private val featureMap: MutableMap<Class<*>, AudioFeature> = mutableMapOf()
    private var featureContext: FeatureContext? = null

    private var ready = false
    private val readyListeners = mutableListOf<StoryPlayerReadyListener>()

    // 基本Feature
    private val featureClasses = listOf(
        AudioDataFeature::class.java,
        PlayerControllerFeature::class.java,
        AudioFocusFeature::class.java,
        NetworkFeature::class.java,
        ProgressFeature::class.java,
        PlayReportFeature::class.java,
        WakeLockFeature::class.java
    )

    private fun stopAllFeatures() {
        val list = mutableListOf<AudioFeature>()
        featureMap.entries.forEach { list.add(it.value) }

        if (list.isNullOrEmpty()) {
            return
        }

        // 尾部开始释放
        for (i in (list.lastIndex) downTo 0) {
            val feature = list.getOrNull(i)
            feature?.onStop()
        }
    }

    private fun notifyReadyListeners() {
        for (readyListener in readyListeners) {
            readyListener.onReady()
        }
        readyListeners.clear()
    }

    private fun ensureFeatureContext() {
        if (featureContext != null) return
        featureContext = FeatureContext(this)
    }

    fun addReadyListener(storyAudioPlayerReady: StoryPlayerReadyListener) {
        // Duplicate registrations are ignored.
        if (readyListeners.contains(storyAudioPlayerReady)) return

        if (ready) { // 已经准备就完成，立即执行回调，不添加到监听
            storyAudioPlayerReady.onReady()
            return
        }

        // 没准备，添加到列表等着
        readyListeners.add(storyAudioPlayerReady)
    }

    fun <T : AudioFeature> getFeatureIfReady(clazz: Class<T>): T? {
        // Before initialization finishes, only AudioDataFeature, or a type it is assignable to,
        // gets through, so a data provider can be set early.
        if (!ready && (!clazz.isAssignableFrom(AudioDataFeature::class.java))) return null
        return getFeature(clazz)
    }

    fun <T : AudioFeature> getFeature(clazz: Class<T>): T? {
        // A miss creates the feature on the spot, so this returns null only when creation fails.
        return (featureMap[clazz] ?: run {
            createFeature(clazz)
            featureMap[clazz]
        }) as? T
    }

    // 默认注入的feature
    fun initializeFeatures() {
        if (ready) {
            Logger2.e("AudioFeatureManager is isReady")
            return
        }

        for (clazz in featureClasses) {
            createFeature(clazz)
        }

        // 标记并通知外层
        ready = true
        notifyReadyListeners()
    }

    fun <T : AudioFeature> createFeature(clazz: Class<T>) {
        // 已经注册，不必重复创建
        if (featureMap[clazz] != null) return

        val feature = try {
            // Needs a no-argument constructor; a failure is logged and nothing is stored.
            clazz.newInstance()
        } catch (e: Exception) {
            Logger2.logException(e)
            null
        }

        if (feature != null) {
            // Stored before attach, so a feature looked up during its own or another feature's
            // attach is found rather than created twice.
            featureMap[clazz] = feature
            ensureFeatureContext()
            feature.attach(featureContext ?: return)
        }
    }

    fun release() {
        // Runs only after initialization; listeners are released first, then onStop runs in
        // reverse order, then state is cleared and ready goes back to false.
        getFeatureIfReady(PlayerControllerFeature::class.java)?.releaseListeners()
        stopAllFeatures()
        featureMap.clear()
        readyListeners.clear()
        featureContext = null
        ready = false
    }

    fun setDataProvider(dataProvider: AudioProvider?) {
        getFeatureIfReady(AudioDataFeature::class.java)?.setDataProvider(dataProvider)
    }

    fun <T : AudioFeature> refreshFeature(clazz: Class<T>) {
        if (ready.not()) return

        // A no-op for a feature that is already present, so this only fills in one that is
        // missing.
        createFeature(clazz)
    }

}
