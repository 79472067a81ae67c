package com.jaltetro.huiben.route

import com.jaltetro.huiben.service.IUserService

/**
 * Route interface for the user service (the ARouter provider /user/userservice), resolved through
 * ServiceLocator / ServiceManager.
 */
interface UserServiceProvider {
    fun getUserService(): IUserService
}
