package com.jaltetro.huiben.service

import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.ConfigAdTarget

/**
 * Each read comes in a direct form and an async form that takes cache (default true) and answers
 * through a callback. Only the bean reads are declared nullable; the list and FullAdBean reads
 * return non-null types. Every target class must extend ConfigAdTarget.
 */
interface AdConfigService {

    /**
     * 获取配置项列表
     * @param configKey JO100 配置key
     * @param clazz 需要操作成的bean类
     */
    fun <T : ConfigAdTarget> getAdList(configKey: String, clazz: Class<T>): List<T>

    /**
     * 获取配置项列表
     * @param configKey JO100 配置key
     * @param clazz 需要操作成的bean类
     * @param cache 是否缓存数据
     * @param callback 返回的配置项列表
     */
    fun <T : ConfigAdTarget> getAdListAsync(
        configKey: String,
        clazz: Class<T>,
        cache: Boolean = true,
        callback: (List<T>) -> Unit
    )

    /**
     * 获取配置项Bean
     * @param configKey JO100 配置key
     * @param clazz 需要操作成的bean类
     */
    fun <T : ConfigAdTarget> getAdBean(configKey: String, clazz: Class<T>): T?

    /**
     * 获取配置项Bean
     * @param configKey JO100 配置key
     * @param clazz 需要操作成的bean类
     * @param cache 是否缓存数据
     * @param callback 返回的配置项Bean
     */
    fun <T : ConfigAdTarget> getAdBeanAsync(
        configKey: String, clazz: Class<T>, cache: Boolean = true, callback: (T?) -> Unit
    )

    /**
     * 获取配置项FullAdBean
     * @param configKey JO100 配置key
     * @param clazz 需要操作成的bean类
     */
    fun <T : ConfigAdTarget> getFullAdBean(configKey: String, clazz: Class<T>): FullAdBean<T>

    /**
     * 获取配置项fullAdBean
     * @param configKey JO100 配置key
     * @param clazz 需要操作成的bean类
     * @param cache 是否缓存数据
     * @param callback 返回的配置项FullAdBean
     */
    fun <T : ConfigAdTarget> getFullAdBeanAsync(
        configKey: String,
        clazz: Class<T>,
        cache: Boolean = true,
        callback: (FullAdBean<T>) -> Unit
    )

    /**
     * 移除广告缓存
     *
     * @param configKey 广告配置键
     * @param clazz 配置类
     */
    fun <T : ConfigAdTarget> removeAdCache(configKey: String, clazz: Class<T>)

    /**
     * 单独清除某个广告缓存
     *
     * @param configKey 广告位ID
     * @param clazz 配置类
     */
    fun <T : ConfigAdTarget> clearAdCache(configKey: String, clazz: Class<T>)

    /**
     * 预加载广告（只做缓存，不返回缓存中的数据）
     *
     * @param configKey 广告配置键
     * @param clazz 配置类
     */
    fun <T : ConfigAdTarget> preloadAd(configKey: String, clazz: Class<T>)

}
