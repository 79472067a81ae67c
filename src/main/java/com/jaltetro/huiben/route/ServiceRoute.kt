package com.jaltetro.huiben.route

import com.jaltetro.huiben.service.IAudioService
import com.jaltetro.huiben.service.IBookDownloadService
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.service.IConfigService
import com.jaltetro.huiben.service.IOpenBookService
import com.jaltetro.huiben.service.IUnzipService
import com.jaltetro.huiben.service.ISdkInit
import com.jaltetro.huiben.service.IUserService
import router.Route2

/**
 * Each getter is bound to the service registered under its route path.
 */
interface ServiceRoute {

    /**
     * 用户信息管理
     */
    @get:Route2(path = "/user/userservice")
    val userService: IUserService

    @get:Route2(path = "/service/bookState")
    val bookStateService: IBookStateService

    /** The short-sound player (AudioService). */
    @Route2(path = "/service/audio")
    fun getAudioService(): IAudioService

    /** The SDK start-up service (SdkPreInitImpl). */
    @Route2(path = "/service/sdk/pre")
    fun getSdkInit(): ISdkInit

    /** The picture-book services (part 03). */
    @Route2(path = "/service/unzip")
    fun unzipService(): IUnzipService

    @Route2(path = "/service/openBookService")
    fun openBookService(): IOpenBookService

    @Route2(path = "/service/clientConfig")
    fun configService(): IConfigService

    /** The book download service (AniBookDownloadServiceImpl), as the reading history asks for it. */
    @Route2(path = "/service/download/huiben")
    fun getService(): IBookDownloadService
}
