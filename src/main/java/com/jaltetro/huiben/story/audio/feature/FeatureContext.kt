/*
 * Lets features reach their manager's lookup, which creates missing features on demand.
 */
package com.jaltetro.huiben.story.audio.feature

class FeatureContext(private val manager: AudioFeatureManager) {

    fun <T : AudioFeature> getFeature(clazz: Class<T>): T? {
        return manager.getFeature(clazz)
    }
}
