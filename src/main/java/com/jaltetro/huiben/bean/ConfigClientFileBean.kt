/*
 * Holds five nullable strings about a client config file; Serializable lets standard Java
 * serialization write it whole.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class ConfigClientFileBean(
    val response: String?,
    val status: String?,
    val uid: String?,
    val url: String?,
    val img_name :String?
):Serializable
