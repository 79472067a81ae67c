/*
 * Serializable holder that pairs a type string with three optional lists of book or album
 * resources.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AniBookResBean

import java.io.Serializable

data class ReadEndBean(
    val type: String,
    val hbResRespsV1: List<AniBookResBean>? = null,
    val hbResRespsV2: List<AniBookResBean>? = null,
    val hjResRespsV2: List<AlbumDetailDataBean>? = null,
) : Serializable
