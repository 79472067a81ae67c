package com.jaltetro.biz.hpm.net

import retrofit2.y.f_2
import retrofit2.y.t
import retrofit2.y.y

/**
 * 描述：服务端请求方法
 */
interface HpmService {

    /**
     * 获取应用最新资源
     *
     * @param code  应用ID
     * @param appVersion  版本信息
     * @param env  环境信息
     * @param platform  平台信息
     * @param channel  中台信息
     */
    @f_2
    suspend fun packagesInfo(
        @y url: String,
        @t("appId") code: String?,
        @t("appVersion") appVersion: String?,
        @t("env") env: String?,
        @t("platform") platform: String,
        @t("channel") channel: String,
    ): ResponseWrapper<List<ResourceEntity>>

    companion object {
        //获取资源信息
        const val PACKAGE_INFO = "/api/nuwa/hybird/data/get"
    }

}
