/*
 * Holds the SSL error settings: whether errors are ignored, plus an optional domain filter list.
 */
package com.jaltetro.lib.webview.model

import androidx.annotation.Keep

@Keep
data class WebSslErrHandlerParameter(
    /** 是否忽略ssl错误 **/
    val ignoreSSLError: Boolean = false,
    /** 忽略ssl错误时，是否要对域名做过滤，非null时启用 **/
    val ignoreSSLErrorDomainList: List<String>? = null
)
