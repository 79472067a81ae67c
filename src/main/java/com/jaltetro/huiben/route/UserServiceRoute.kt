package com.jaltetro.huiben.route

import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.service.IUserService
import router.Route2

/**
 * The user route: every accessor opens the user service registered under "/user/userservice"
 * (getBookStateService: the book-state service under "/service/bookState"). The callers use
 * several names for the same accessor.
 */
interface UserServiceRoute {
    @Route2(path = "/user/userservice")
    fun getUserService(): IUserService

    @Route2(path = "/user/userservice")
    fun getService(): IUserService

    @Route2(path = "/user/userservice")
    fun get(): IUserService

    @Route2(path = "/user/userservice")
    fun service(): IUserService

    @Route2(path = "/user/userservice")
    fun userService(): IUserService

    @Route2(path = "/user/userservice")
    fun userInfo(): IUserService

    @Route2(path = "/user/userservice")
    fun getUserInfo(): IUserService

    @Route2(path = "/user/userservice")
    fun getUserManager(): IUserService

    @Route2(path = "/user/userservice")
    fun provide(): IUserService

    @Route2(path = "/user/userservice")
    fun provideUserService(): IUserService

    @Route2(path = "/service/bookState")
    fun getBookStateService(): IBookStateService
}
