/*
 * Nullable lookup of the SearchService, repeated under three static names that return the same
 * result.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getSearchService(): SearchService? {
    // Null from JServiceManager is not replaced, so each caller needs a null check.
    return JServiceManager.instance.getService(SearchService::class.java)
}

/**
 * The lookup above under the names its callers use (`SearchServiceProvider.get()` ...).
 */
object SearchServiceProvider {
    @JvmStatic
    fun get(): SearchService? = com.jaltetro.huiben.service.jservice.getSearchService()
    @JvmStatic
    fun getService(): SearchService? = com.jaltetro.huiben.service.jservice.getSearchService()
    @JvmStatic
    fun getSearchService(): SearchService? = com.jaltetro.huiben.service.jservice.getSearchService()
}
