/*
 * Serializable request body pairing a domain name with a device id and its id type.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TrackRecordRequestBody(
    val domainName: String,
    val deviceId: String,
    val deviceIdType: String
) : Serializable
