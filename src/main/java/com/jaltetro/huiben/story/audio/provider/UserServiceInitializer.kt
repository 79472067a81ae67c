/*
 * Supplies the IUserService for a lazy delegate, building it through RouterFitProxy's ServiceRoute
 * only when the delegate is first read.
 */
package com.jaltetro.huiben.story.audio.provider

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService

internal object UserServiceInitializer : () -> IUserService {

    override fun invoke(): IUserService {
        return RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

}
