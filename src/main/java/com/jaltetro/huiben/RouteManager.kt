package com.jaltetro.huiben

/**
 * Route interfaces as SettingActivity asks for them; they come from [ServiceLocator].
 */
class RouteManager private constructor() {

    fun <T> getRoute(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    companion object {
        val instance: RouteManager by lazy { RouteManager() }
    }
}
