/*
 * Supplies an optional IWebContainerBuilder; implementations may return null.
 */
package com.jaltetro.huiben.service.jservice

import com.jaltetro.lib.webview.config.IWebContainerBuilder

interface WebContainerBuilderFactory {
    fun createWebContainerBuilder(): IWebContainerBuilder?
}
