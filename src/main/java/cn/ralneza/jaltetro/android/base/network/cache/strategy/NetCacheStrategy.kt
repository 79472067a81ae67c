/*
 * Chooses how a request is served: proceed gets lazy suppliers for a cached and a remote Response
 * and returns one of them.
 */
package cn.ralneza.jaltetro.android.base.network.cache.strategy

import okhttp3.Request
import okhttp3.Response

interface NetCacheStrategy {

    companion object {

        private val customStrategyMap = mutableMapOf<String, () -> NetCacheStrategy?>()

        fun factory(string: String): NetCacheStrategy {
            // Unregistered names, and registered factories that return null, both yield
            // OnlyRemote.
            return if (customStrategyMap.containsKey(string))  customStrategyMap[string]?.invoke() ?: OnlyRemote() else OnlyRemote()
        }
        fun registerStrategy(key:String, strategy: () -> NetCacheStrategy?) {
            customStrategyMap[key] = strategy
        }
    }

    fun proceed(request: Request, cache: () -> Response, remote: () -> Response): Response
}
