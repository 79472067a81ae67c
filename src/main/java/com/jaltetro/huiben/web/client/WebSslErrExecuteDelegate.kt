/*
 * Picks a coroutine scope for SSL error handling and forwards the error to a lazily created
 * WebSslErrExecute. The scope is the activity's lifecycleScope when one can be found, otherwise a
 * shared MainScope made on first use.
 */
package com.jaltetro.huiben.web.client

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class WebSslErrExecuteDelegate {

    private val defaultScopeLazy = lazy {
        MainScope()
    }

    private val defaultScope: CoroutineScope by defaultScopeLazy

    private val sslErrExecuteLazy = lazy {
        WebSslErrExecute()
    }

    private val sslErrExecute: WebSslErrExecute by sslErrExecuteLazy

    /**
     * Only a context that is itself a FragmentActivity matches; a wrapped context or a null view
     * falls back to the shared MainScope.
     */
    private fun resolveScope(view: WebView?): CoroutineScope {
        val owner = view?.context as? FragmentActivity
        return owner?.lifecycleScope ?: defaultScope
    }

    fun handleSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        sslErrExecute.handleWebSslError(resolveScope(view), view, handler, error)
    }
}
