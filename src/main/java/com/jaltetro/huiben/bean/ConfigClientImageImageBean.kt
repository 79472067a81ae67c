/*
 * Serializable holder of four nullable strings: response, status, uid, url.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class ConfigClientImageImageBean(
    val response: String?,
    val status: String?,
    val uid: String?,
    val url: String?
) : Serializable
