/*
 * Turns an ad link into a tracked link by asking the ad service for a track message under a stable
 * task id. At every failure point it falls back to the original link. The notify flag and the
 * config ad id control whether a request is made and how the id is built.
 */
package com.jaltetro.huiben.bean

import com.jaltetro.huiben.ad.bean.AdTrackMessage
import com.jaltetro.huiben.service.jservice.getAdService
import logging.Logger2
import java.util.UUID

abstract class AbsAdTrackConfigBean : ConfigAdTarget {
    /**
     * Returns null only for a null link. When the form-notify flag is set, the link comes back
     * unchanged and no request is made.
     */
    open suspend fun getAdTrackLinkUrl(adLinkUrl: String?): String? = adLinkUrl?.let {
        if (getIsFormNotify()) {
            Logger2.e("it isFormNotify true,not request adLinkUrl")
            return adLinkUrl
        }
        // Task id is a name-based UUID of "configAdId-link", or of the link alone when no ad id is set
        val taskId: String =
            getConfigAdId()?.let { UUID.nameUUIDFromBytes("$it-$adLinkUrl".toByteArray()).toString() }
                ?: UUID.nameUUIDFromBytes(it.toByteArray()).toString()
        val adService = getAdService()
        // A missing service gives a null response, so the original link is returned.
        val adTrackMessageResponse = adService?.requestAdTrackMessage(taskId, it)
        Logger2.e("adTrackMessageResponse,trackCode=${adTrackMessageResponse?.trackCode},taskId=${adTrackMessageResponse?.taskId}")
        getRespondAdTrackLinkUrl(adLinkUrl, adTrackMessageResponse) ?: adLinkUrl
    }

    /**
     * Returns null for a null or empty link or a missing response, so the caller keeps the
     * original link.
     */
    private fun getRespondAdTrackLinkUrl(adLinkUrl: String?, adTrackMessageResponse: AdTrackMessage?): String? {
        return if (adLinkUrl != null && adLinkUrl.isNotEmpty() && adTrackMessageResponse != null) {
            val adTrackLinkUrl = adTrackMessageResponse.getTrackAdLink(adLinkUrl)
            Logger2.e("originalUrl=$adLinkUrl,adTrackLinkUrl=$adTrackLinkUrl")
            adTrackLinkUrl
        } else {
            null
        }
    }
}
