/*
 * Converts an ad's SSL error-handling config into the webview parameter, passing its ignore flag
 * and domain list through unchanged.
 */
package app.ad

import com.jaltetro.huiben.ad.bean.WebSslErrHandlerParameterConfig
import com.jaltetro.lib.webview.model.WebSslErrHandlerParameter

fun WebSslErrHandlerParameterConfig.toWebSslParameter(): WebSslErrHandlerParameter {
    return WebSslErrHandlerParameter(
        this.ignoreSSLError,
        this.ignoreSSLErrorDomainList
    )
}
