/*
 * Holds ad tracking values and adds them as query parameters to an ad jump link. getTrackAdLink
 * copies the link into a builder, then appends trackCode before taskId, so the first non-empty
 * value gets the question mark.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * description:
 * 广告追踪的信息，包括trackCode和taskId
 *
 */
@Keep
data class AdTrackMessage(
    val trackCode: String?,
    val taskId: String?
) : Serializable {
    /**
     * description:把非空参数拼接到链接上
     *
     * @param adLinkStringBuilder 广告链接
     * @param key 参数名
     * @param value 参数值，为空时不拼接
     */
    private fun appendQueryParameter(adLinkStringBuilder: StringBuilder, key: String, value: String?):StringBuilder {
        // Null or empty values add nothing, so when both values are empty the link comes back
        // unchanged.
        if (value.isNullOrEmpty()) {
            return adLinkStringBuilder
        } else if (adLinkStringBuilder.indexOf("?") == -1) {
            adLinkStringBuilder.append("?$key=$value")
        } else {
            adLinkStringBuilder.append("&$key=$value")
        }
        return adLinkStringBuilder
    }
    /**
     * description: 给跳转广告链接补充trackCode和taskId参数
     *
     * @param adLink 跳转广告链接地址
     * @return 补充参数后的链接
     */
    fun getTrackAdLink(adLink: String): String {
        val adLinkStringBuilder = StringBuilder(adLink)
        appendQueryParameter(adLinkStringBuilder, "trackCode", trackCode)
        appendQueryParameter(adLinkStringBuilder, "taskId", taskId)
        return adLinkStringBuilder.toString()
    }
}
