/*
 * Holds one picture book's server data: pricing and free-access flags, page and trial-page counts,
 * file resources, optional audio and card info, and a free-period countdown.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills ellaDomainUrl from the JSON key downloadAndPlayResUrl, so the field name differs from
 * the wire name.
 */
data class AniBookResBean(
    val bookFlag: String?,
    val charge: Int,
    var limitFree: Int,
    val resPic: String,
    val pages: Int,
    val fileDetailResps: List<FileResourceBean>?,
    val bgAudio: String? = null,
    val resId: String? = null,
    val resName: String,
    @SerializedName("downloadAndPlayResUrl")
    val ellaDomainUrl: String? = null,
    val sourceType: String,
    val notFreeCause: String? = ConfigKeys.CHARGE_KEY,
    val userBookAccess: Int = 0,
    val userMagicCardResp: UserMagicCardResBean?,
    val trialReadPage: Int = 0,
    val limitFreeCountdown: Long = 0L
) : Serializable
