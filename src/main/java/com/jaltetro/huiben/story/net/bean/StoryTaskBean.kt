/*
 * Describes a configured story task that is also an ad-tracking config bean. Its nullable fields
 * default to null, and its task settings are nested in configValue.
 */
package com.jaltetro.huiben.story.net.bean

import com.jaltetro.huiben.bean.AbsAdTrackConfigBean
import java.io.Serializable

data class StoryTaskBean(
    val adId: String? = null,
    @get:JvmName("name") val name: String? = null,
    val configKey: String? = null,
    val channel: String? = null,
    val configValue: StoryTaskConfig? = null
): AbsAdTrackConfigBean(), Serializable {
    override fun getName(): String? = name

    override fun getConfigAdId(): String? {
        return adId
    }
}
