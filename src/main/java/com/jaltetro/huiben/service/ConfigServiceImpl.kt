/*
 * Serves ad configuration objects from three in-memory maps keyed by config key (single beans,
 * full ad beans, lists), filled through AdService fetches. The plain getters only read the maps,
 * so they return data only after a preload method or an async call with cache true has stored it.
 * The async getters answer from a map when cache is true and the key is present; otherwise they
 * fetch, store the result only when cache is true, and call back.
 */
package com.jaltetro.huiben.service

import android.content.Context
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.ClientFunctionConfig
import com.jaltetro.huiben.bean.ConfigAdTarget
import com.jaltetro.huiben.service.jservice.AdService

class ConfigServiceImpl : AdConfigService, IConfigService {

    /**
     * Resolved once, on first use, and then reused; if it yields null, every ?. fetch below is
     * skipped and the async callbacks are never called.
     */
    private val lazyAdService by lazy {
        com.jaltetro.huiben.service.jservice.getAdService()
    }

    /**
     * A key may have entries in all three maps at once, one per shape, and removeAdCache clears
     * all of them together.
     */
    private val beanCache = HashMap<String, ConfigAdTarget>()
    private val fullAdCache = HashMap<String, FullAdBean<out ConfigAdTarget>>()
    private val adListCache = HashMap<String, List<ConfigAdTarget>>()
    private fun getAdService(): AdService? {
        return lazyAdService
    }

    override fun <T : ConfigAdTarget> getFullAdBean(
        configKey: String,
        clazz: Class<T>,
    ): FullAdBean<T> {
        // The cache is keyed only by configKey, so this unchecked cast assumes the same clazz is
        // always used for a given key. Nothing cached gives an empty bean (no configValue).
        return fullAdCache[configKey] as FullAdBean<T>? ?: FullAdBean()
    }

    /**
     * The cache flag governs both the read and the write: with cache false, an existing entry is
     * ignored, a fresh fetch runs and its result is not stored.
     */
    override fun <T : ConfigAdTarget> getFullAdBeanAsync(
        configKey: String,
        clazz: Class<T>,
        cache: Boolean,
        callback: ((FullAdBean<T>) -> Unit),
    ) {
        val cacheResult = fullAdCache[configKey]
        if (cache && cacheResult != null) {
            callback.invoke(cacheResult as FullAdBean<T>)
            return
        }
        getAdService()?.fetchFullAdConfig(configKey, clazz) {
            if (it != null) {
                if (cache) {
                    fullAdCache[configKey] = it
                }
                callback.invoke(it)
            } else {
                // A null fetch result becomes an empty FullAdBean and is not stored, so the next
                // call fetches again.
                callback.invoke(FullAdBean())
            }
        }
    }

    override fun <T : ConfigAdTarget> getAdList(
        configKey: String,
        clazz: Class<T>,
    ): List<T> {
        return adListCache[configKey] as List<T>? ?: emptyList()
    }

    override fun <T : ConfigAdTarget> getAdListAsync(
        configKey: String,
        clazz: Class<T>,
        cache: Boolean,
        callback: ((List<T>) -> Unit),
    ) {
        // Example with cache true: the first call finds nothing, fetches [a, b], stores it and
        // passes it on, and a second call returns [a, b] without fetching; an empty fetch result
        // would leave the next call fetching again.
        val cacheResult = adListCache[configKey]
        if (cache && cacheResult != null) {
            callback.invoke(cacheResult as List<T>)
            return
        }
        getAdService()?.fetchConfigList(configKey, clazz) {
            // An empty list is reported as empty and is never cached.
            if (it.isNullOrEmpty()) {
                callback.invoke(emptyList())
            } else {
                if (cache) {
                    adListCache[configKey] = it
                }
                callback.invoke(it)
            }
        }
    }

    /**
     * Stores the fetched bean for getAdBean without a callback and regardless of any cache flag; a
     * null result leaves an earlier entry in place.
     */
    override fun <T : ConfigAdTarget> preloadAd(configKey: String, clazz: Class<T>) {
        getAdService()?.fetchConfig(configKey, clazz) {
            if (it != null) {
                beanCache[configKey] = it
            }
        }
    }

    /**
     * Not part of either interface, so callers need a ConfigServiceImpl reference; it warms
     * fullAdCache so that getFullAdBean can answer synchronously.
     */
    fun <T : ConfigAdTarget> getPreFullAdBean(configKey: String, clazz: Class<T>) {
        getAdService()?.fetchFullAdConfig(configKey, clazz) {
            if (it != null) {
                fullAdCache[configKey] = it
            }
        }
    }

    fun <T : ConfigAdTarget> getPreAdList(configKey: String, clazz: Class<T>) {
        getAdService()?.fetchConfigList(configKey, clazz) {
            if (!it.isNullOrEmpty()) {
                adListCache[configKey] = it
            }
        }
    }

    override fun <T : ConfigAdTarget> getAdBean(configKey: String, clazz: Class<T>): T? {
        return beanCache[configKey] as T?
    }

    override fun <T : ConfigAdTarget> getAdBeanAsync(
        configKey: String,
        clazz: Class<T>,
        cache: Boolean,
        callback: ((T?) -> Unit),
    ) {
        val cacheValue = beanCache[configKey]
        if (cache && cacheValue != null) {
            callback.invoke(cacheValue as T)
            return
        }
        getAdService()?.fetchConfig(configKey, clazz) {
            if (it != null) {
                if (cache) {
                    beanCache[configKey] = it
                }
                callback.invoke(it)
            } else {
                callback.invoke(null)
            }
        }
    }

    /** Drops what is cached under [configKey], so the next read fetches it again. */
    override fun <T : ConfigAdTarget> removeAdCache(configKey: String, clazz: Class<T>) {
        beanCache.remove(configKey)
        fullAdCache.remove(configKey)
        adListCache.remove(configKey)
    }

    /**
     * Same as removeAdCache; in both, clazz plays no part.
     */
    override fun <T : ConfigAdTarget> clearAdCache(configKey: String, clazz: Class<T>) = removeAdCache(configKey, clazz)

    /** The client's function switches: none is fetched here, so the defaults of ClientFunctionConfig hold. */
    private val functionConfig = ClientFunctionConfig()

    override fun init(context: Context) {
    }

    override fun getFunctionConfig(): ClientFunctionConfig = functionConfig

    override fun fetchFunctionConfig(callback: (ClientFunctionConfig?) -> Unit) {
        // Calls back at once, on the caller's thread, always with the same non-null instance.
        callback.invoke(functionConfig)
    }
}
