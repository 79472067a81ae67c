package com.jaltetro.huiben

/**
 * Route and dialog interfaces under the names the 7-day activity uses; they come from [ServiceLocator].
 */
object DialogManager {

    fun <T> get(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    fun <T> of(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    fun <T> create(routeClass: Class<T>): T = ServiceLocator.get(routeClass)
}
