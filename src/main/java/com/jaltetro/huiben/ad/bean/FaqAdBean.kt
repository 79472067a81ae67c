/*
 * Carries one FAQ config entry: its ad id, name, config key, channel and a question-and-answer
 * payload, exposed through ConfigAdSource.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable

data class FaqAdBean(
    val adId: String?,
    @get:JvmName("name") val name: String?,
    val configKey: String?,
    val channel: String?,
    val configValue: FaqItemAdBean?
): Serializable, ConfigAdSource {

    /**
     * Satisfies the ConfigAdSource name accessor with the nullable constructor value as is.
     */
    override fun getName(): String? = name

    override fun toString(): String =
        "" + adId + ", name=" + name + ", configKey=" + configKey + ", channel=" + channel +
            ", configValue=" + configValue + ")"
}
