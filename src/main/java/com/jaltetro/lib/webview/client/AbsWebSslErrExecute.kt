/*
 * Decides, for each WebView SSL error, whether to let the load go on or to cancel it and show a
 * notice. handleWebSslError runs one coroutine per error in the caller's scope and cancels any
 * earlier one that is still running. That coroutine gets its parameters from the subclass through
 * getHandlerParameter before it chooses. The load proceeds when a global ignore flag is set or
 * when the error URL fully matches an ignore-list entry. Otherwise the handler is cancelled and
 * showSslErrNotifyDialog runs.
 */
package com.jaltetro.lib.webview.client

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.jaltetro.lib.webview.model.WebSslErrHandlerParameter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * description：抽象ssl错误处理
 */
abstract class AbsWebSslErrExecute {

    companion object {
        private const val TAG = "WebSslErrExecute"
    }

    /**
     * Job of the most recently launched check; each handleWebSslError call replaces it, so only
     * the newest error's check keeps running.
     */
    private var mHandleSslErrorJob: Job? = null

    /**
     * Every rejection path ends here, so cancelling the load and showing the dialog always happen
     * together.
     */
    private fun cancelLoadingUrl(handler: SslErrorHandler?) {
        Logger2.logWithTag(TAG).info("cancel loading url")
        handler?.cancel()
        showSslErrNotifyDialog()
    }

    /**
     * 检查是否需要忽略ssl err
     */
    private fun checkShouldIgnore(url: String, ignoreList: List<String>): Boolean {
        if (ignoreList.isNullOrEmpty()) {
            return false
        }
        for (regUrl in ignoreList) {
            if (match(input = url, reg = regUrl)) {
                Logger2.logWithTag(TAG).info(
                    "checkShouldIgnore,match url,errUrl=$url,regUrl=$regUrl"
                )
                return true
            }
        }
        return false
    }

    private fun continueProcessOnSslErr(handler: SslErrorHandler?) {
        Logger2.logWithTag(TAG).info("continue process on ssl err")
        handler?.proceed()
    }

    /**
     * Checks run in a fixed order: the global flag, then a missing error URL, then the pattern
     * list. A null parameter counts as no flag and an empty list, so the error is rejected.
     */
    private suspend fun executeHandleSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        val parameter = getHandlerParameter()
        if (parameter?.ignoreSSLError == true) {
            Logger2.logWithTag(TAG).info("executeHandleSslError-ignoreSSLError")
            continueProcessOnSslErr(handler)
            return
        }
        val errUrl = error?.url
        if (errUrl == null) {
            Logger2.logWithTag(TAG).info("err url is null")
            cancelLoadingUrl(handler)
            return
        }
        val ignoreSSLErrorDomainList = parameter?.ignoreSSLErrorDomainList ?: emptyList()
        if (checkShouldIgnore(errUrl, ignoreSSLErrorDomainList)) { //checkShouldIgnore,忽略该err，继续
            Logger2.logWithTag(TAG).info("checkShouldIgnore,has match url")
            continueProcessOnSslErr(handler)
            return
        }
        //真实ssl err,显示dialog
        cancelLoadingUrl(handler)
    }

    /**
     * 正则校验
     */
    private fun match(input: String, reg: String): Boolean {
        // The Regex is built again on every call and throws if reg is not a valid pattern.
        return Regex(reg).matches(input)
    }

    fun handleWebSslError(
        coroutineScope: CoroutineScope,
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        Logger2.logWithTag(TAG).error(
            "WebErr: 网页请求 onReceivedSslError: $error"
        )
        //检查并cancel上一次解析
        mHandleSslErrorJob.run {
            if (this != null && isActive) {
                Logger2.logWithTag(TAG).info("mHandleSslErrorJob is active,it will call cancel")
                cancel()
            }
        }
        mHandleSslErrorJob = coroutineScope.launch {
            executeHandleSslError(view, handler, error)
        }.apply {
            // When this check is cancelled, by a newer error or by the scope, its own handler is
            // cancelled, so that pending load ends up rejected.
            invokeOnCompletion { cause ->
                if (cause is CancellationException) {
                    handler?.cancel()
                }
            }
        }
    }

    abstract fun showSslErrNotifyDialog()

    /**
     * 提供ssl err处理参数
     */
    abstract suspend fun getHandlerParameter(): WebSslErrHandlerParameter?
}
