/*
 * Ad-source config saying whether web SSL errors may be ignored, plus an optional domain list.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.ConfigAdSource

@Keep
data class WebSslErrHandlerParameterConfig(
    val ignoreSSLError: Boolean = false,
    val ignoreSSLErrorDomainList: List<String>? = null,
) : ConfigAdSource
