package com.jaltetro.huiben

/**
 * Route and service interfaces under the names some callers use; they come from [ServiceLocator].
 */
object ServiceManager {

    val instance: ServiceManager
        get() = this

    fun <T> get(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    @JvmStatic
    fun <T> createService(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    @JvmStatic
    fun <T> getIService(routeClass: Class<T>): T = ServiceLocator.get(routeClass)
}
