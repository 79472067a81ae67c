/*
 * A function object that builds the route service on every call and returns its user service,
 * serving as a lazy initializer.
 */
package com.jaltetro.huiben.home.acSign

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService

internal object UserServiceLookup : () -> IUserService {
    override fun invoke(): IUserService {
        return RouterFitProxy
            .createService(ServiceRoute::class.java)
            .userService
    }
}
