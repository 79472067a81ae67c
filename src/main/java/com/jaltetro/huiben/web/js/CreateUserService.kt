/*
 * Gets the default user service by creating the service route through the proxy and reading its
 * user service.
 */
package com.jaltetro.huiben.web.js

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService

internal fun createUserServiceDefault(): IUserService {
    return RouterFitProxy
        .createService(ServiceRoute::class.java)
        .userService
}
