package com.jaltetro.huiben.story.audio.feature

/**
 * Features are built by reflection, so each implementation needs a public no-argument constructor.
 */
interface AudioFeature {
    /**
     * 添加到feature manager
     */
    fun attach(context: FeatureContext)

    /**
     * 移除掉feature manager
     */
    fun onStop()
}
