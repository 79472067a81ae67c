/*
 * Declares Retrofit suspend calls that fetch market settings, each returning MarketEntity wrapped
 * in a ResponseWrapper. Each call takes its full path at runtime through @Url, and the path
 * constants declared here can be passed as that path. Both calls send a platform type, which is
 * one of the ALL, PHONE and PAD constants.
 */
package com.jaltetro.biz.market.net

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MarketService {
    /**
     * platformType is sent as a query parameter, and every entry in params is appended as a
     * further query parameter.
     */
    @GET
    suspend fun marketInfo(
        @Url url: String,
        @Query("platformType") platformType: String = TYPE_PHONE,
        @QueryMap params: Map<String, String>
    ): ResponseWrapper<MarketEntity>

    /**
     * Carries the same platform type and user dimensions as marketInfo, but in the request body
     * instead of the query string.
     */
    @POST
    suspend fun marketConfigInfo(
        @Url url: String,
        @Body data: MarketInfoRequest,
    ): ResponseWrapper<MarketEntity>

    companion object {
        /**
         * 自动匹配端
         */
        const val TYPE_ALL = "ALL"

        /**
         * 手机
         */
        const val TYPE_PHONE = "PHONE"

        /**
         * PAD
         */
        const val TYPE_PAD = "PAD"

        const val PACKAGE_INFO = "/api/nuwa/mall/pre/settings"

        /**
         * V2版本商城配置接口
         */
        const val MALL_CONFIG_INFO = "/api/nuwa/mall/v2/pre/settings"

        /**
         * V3版本商城配置接口
         */
        const val MALL_CONFIG_INFO_V3 = "/api/nuwa/mall/v3/pre/settings"

    }
}
