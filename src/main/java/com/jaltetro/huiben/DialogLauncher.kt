package com.jaltetro.huiben

/**
 * Route and dialog interfaces under the names the 7-day activity and the plan records use; they come
 * from [ServiceLocator].
 */
object DialogLauncher {

    val manager: DialogLauncher
        get() = this

    val DialogManager: com.jaltetro.huiben.DialogManager
        get() = com.jaltetro.huiben.DialogManager

    operator fun <T> get(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    fun <T> getService(routeClass: Class<T>): T = ServiceLocator.get(routeClass)

    fun <T> getProvider(routeClass: Class<T>): T = ServiceLocator.get(routeClass)
}
