/*
 * Builds the user service from the router proxy; as a function object it can be passed straight to
 * lazy.
 */
package com.jaltetro.huiben.home.content

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService

internal object UserServiceProvider : () -> IUserService {
    override fun invoke(): IUserService {
        return RouterFitProxy
            .createService(ServiceRoute::class.java)
            .userService
    }
}
