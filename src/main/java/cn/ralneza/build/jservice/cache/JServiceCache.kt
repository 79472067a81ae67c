/*
 * Holds four concurrent lookup maps, keyed by class, string or module key, that loaders fill in
 * initialize. One lazily created instance is shared through the companion.
 */
package cn.ralneza.build.jservice.cache

import app.intercept.ModuleKey
import intercept.ModuleProvider
import java.util.concurrent.ConcurrentHashMap
import loader.AccountOperations
import loader.ClassMapLoader
import loader.LayoutRes2
import loader.UrlMapLoader

class JServiceCache {

    val serviceInstances: ConcurrentHashMap<Class<*>, Any> = ConcurrentHashMap()
    val serviceUrls: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    val serviceClasses: ConcurrentHashMap<String, Class<*>> = ConcurrentHashMap()
    val providers: ConcurrentHashMap<ModuleKey, ModuleProvider> = ConcurrentHashMap()

    companion object {
        /**
         * 返回单例对象
         **/
        val instance: JServiceCache by lazy {
            // Default Kotlin lazy is synchronized, so concurrent first reads get one instance.
            JServiceCache()
        }
    }

    /**
     * 加载数据
     */
    public fun initialize(){
        //依次向各个缓存中填充数据
        val accountProcessor = AccountOperations()
        // Each loader writes into the map it is given. Call initialize before any lookup. Nothing
        // here clears the maps, so a second call loads into the same maps.
        accountProcessor.loadInto(serviceInstances)
        UrlMapLoader().loadInto(serviceUrls)
        ClassMapLoader().loadInto(serviceClasses)


        LayoutRes2().loadInto(providers)
    }

}
