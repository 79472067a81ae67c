/*
 * Holds the single AudioProvider that playback reads from, so the data source can be swapped at
 * runtime; stopping the feature hands null to the setter, which drops the current provider.
 */
package com.jaltetro.huiben.story.audio.feature

import com.jaltetro.huiben.story.audio.provider.AudioProvider

/**
 * 音频数据提供
 * 注入不同的数据源，对外提供具体的数据。相当于实现换数据源的目的
 */
class AudioDataFeature : AudioFeature {

    private var provider: AudioProvider? = null

    fun getDataProvider(): AudioProvider? {
        return provider
    }

    override fun attach(context: FeatureContext) {}

    fun setDataProvider(dataProvider: AudioProvider?) {
        if (provider != dataProvider) {
            provider?.release()
            provider?.playNext()
            provider?.prepare()
        }
        dataProvider?.pause()
        provider = dataProvider
    }

    override fun onStop() {
        setDataProvider(null)
    }
}
