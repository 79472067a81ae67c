/*
 * Generic config entry exposing its name and ad id through ConfigAdSource, with a typed
 * configValue; all setters are private, so outside code can only read.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

@Deprecated(
        message = "不要使用这个",
        replaceWith = ReplaceWith(
                "FullAdBean",
                "com.jaltetro.huiben.ad.bean.FullAdBean"
        ),
        level = DeprecationLevel.WARNING
)
class ConfigClientBeanData<T : ConfigAdSource> : Serializable, ConfigAdSource {
    /**
     * Renames the JVM getter so it does not clash with the explicit getName override below.
     */
    @get:JvmName("name")
    var name: String? = null
        private set

    override fun getName(): String? = name
    var adId: String? = null
        private set
    var channel: String? = null
        private set
    var configKey: String? = null
        private set
    var configValue: T? = null
        private set

    override fun getConfigAdId(): String?
        = adId
}
