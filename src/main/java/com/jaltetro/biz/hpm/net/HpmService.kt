package com.jaltetro.biz.hpm.net

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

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
    @GET
    suspend fun packagesInfo(
        @Url url: String,
        @Query("appId") code: String?,
        @Query("appVersion") appVersion: String?,
        @Query("env") env: String?,
        @Query("platform") platform: String,
        @Query("channel") channel: String,
    ): ResponseWrapper<List<ResourceEntity>>

    companion object {
        //获取资源信息
        const val PACKAGE_INFO = "/api/nuwa/hybird/data/get"
    }

}
