/*
 * Serves as a router serialization service that keeps objects in memory instead of writing JSON.
 * object2Json stores an object under a new random UUID and returns that key. parseObject, also
 * reached through json2Object, returns the stored object once and then removes it.
 */
package com.jaltetro.huiben.route

import android.content.Context
import androidx.collection.LruCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type
import java.util.UUID

@Route(path = "/base/FrameSerialization")
class FrameSerialization : SerializationService {

    private val cacheInstance: LruCache<String, Any> by lazy {
        // The default LruCache entry size is one, so this limit counts entries, not bytes.
        val cacheSize = (Runtime.getRuntime().maxMemory() / 8).toInt()
        LruCache(cacheSize)
    }

    override fun init(context: Context?) {
    }

    override fun <T : Any?> json2Object(input: String, clazz: Class<T>?): T? {
        return parseObject(input, clazz)
    }

    override fun object2Json(instance: Any?): String {
        if (instance == null) return ""
        val uuid = UUID.randomUUID().toString()
        cacheInstance.put(uuid, instance)
        return uuid
    }

    override fun <T : Any?> parseObject(uuid: String?, clazz: Type?): T? {
        if (uuid.isNullOrBlank()) return null
        val bean = cacheInstance.get(uuid)
        @Suppress("UNCHECKED_CAST")
        cacheInstance.remove(uuid)
        return bean as T?
    }

}
