package com.jaltetro.huiben.story.audio.feature

import com.blankj.utilcode.util.NetworkUtils

/**
 * Tells the player controller whether the network is up before it starts or resumes a story.
 */
class NetworkFeature : AudioFeature {

    fun isNetworkAvailable(): Boolean = NetworkUtils.isConnected()

    override fun attach(context: FeatureContext) {}

    override fun onStop() {}
}
