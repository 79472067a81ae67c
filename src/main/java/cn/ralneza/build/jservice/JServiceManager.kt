package cn.ralneza.build.jservice

import android.content.Context
import android.util.Log
import cn.ralneza.build.jservice.cache.JServiceCache
import cn.ralneza.build.jservice.log.LogProxyImpl

/**
 * Looks up JService implementations by their interface.
 *
 * The tables come from [JServiceCache] (filled by the loaders in the `loader` package, the code the
 * JService compiler writes). An implementation found only as a class is created on its first lookup
 * and kept, so each service has one instance. Services may also be registered by hand.
 */
class JServiceManager private constructor() {

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var loaded = false

    private val cache: JServiceCache
        get() = JServiceCache.instance

    /**
     * Keeps the application context and loads the service tables. Safe to call more than once; a call with another
     * application drops the service instances made so far.
     */
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        // A new application is a new process (as each Robolectric test is): the services made for the old one go.
        if (appContext != null && appContext !== app) {
            cache.serviceInstances.clear()
            loaded = false
        }
        appContext = app
        ensureLoaded()
    }

    fun getContext(): Context? = appContext

    /**
     * Registers [service] as the implementation of [serviceClass], replacing an earlier one.
     */
    fun <T : Any> register(serviceClass: Class<T>, service: T) {
        ensureLoaded()
        cache.serviceInstances[serviceClass] = service
    }

    /**
     * The implementation of [serviceClass], or null when none is registered or it can't be created.
     */
    fun <T> getService(serviceClass: Class<T>): T? {
        ensureLoaded()
        cache.serviceInstances[serviceClass]?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        val implClass = cache.serviceClasses[serviceClass.name] ?: return null
        synchronized(this) {
            cache.serviceInstances[serviceClass]?.let {
                @Suppress("UNCHECKED_CAST")
                return it as T
            }
            return try {
                val created = implClass.getDeclaredConstructor().newInstance()
                cache.serviceInstances[serviceClass] = created
                @Suppress("UNCHECKED_CAST")
                created as T
            } catch (e: Throwable) {
                LogProxyImpl.instance.log(Log.ERROR, TAG, "create ${implClass.name} for ${serviceClass.name} failed: $e")
                null
            }
        }
    }

    private fun ensureLoaded() {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            cache.initialize()
            loaded = true
        }
    }

    companion object {
        private const val TAG = "JServiceManager"

        @get:JvmName("instance")
        val instance: JServiceManager by lazy { JServiceManager() }

        @JvmStatic
        fun getInstance(): JServiceManager = instance

        @JvmStatic
        fun getInstanceLazy(): JServiceManager = instance
    }
}
