package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * getOrDefault is typed nullable, so callers must handle null even when passing a default.
 */
interface IMemoryCacheService<T> : IProvider {
    /**
     * 将数据存入内存缓存，指定过期时间
     *
     * @param key 缓存键名
     * @param value 存入缓存的数据
     * @param expire 数据过期时间，默认为-1
     */
    fun put(key: String, value: T, expire: Int = -1)

    /**
     * 从内存缓存中获取数据
     *
     * @param key 缓存键名
     * @param default 当缓存中不存在或数据已过期时返回的默认值。
     * @return 返回缓存中的数据，如果不存在或已过期则返回默认值
     */
    fun getOrDefault(key: String, default: T): T?

}
