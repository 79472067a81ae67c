package com.jaltetro.huiben.service.jservice

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.RouteNavigator

/**
 * The web page navigator for the settings and privacy pages.
 */
object RouterHolder {
    @JvmStatic
    fun getRouter(): RouteNavigator? = ServiceLocator.get(RouteNavigator::class.java)

    @JvmStatic
    fun get(): RouteNavigator? = ServiceLocator.get(RouteNavigator::class.java)
}
