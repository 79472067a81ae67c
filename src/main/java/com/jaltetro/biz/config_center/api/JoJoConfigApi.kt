/*
 * Declares Retrofit suspend calls for the config center. Each call takes a full URL through @Url
 * instead of a fixed path, and wraps its payload, which may be null, in ConfigResponseBean.
 */
package com.jaltetro.biz.config_center.api

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.bean.ConfigResponseBean
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface JoJoConfigApi {
    @GET
    suspend fun getVersionUpdate(
        @Url url: String
    ): ConfigResponseBean<VersionInfoBean?>

    @GET
    suspend fun getVersionUpdateV2(
        @Url url: String
    ): ConfigResponseBean<VersionInfoV2Bean?>

    /**
     * Returns the payload as an untyped JsonElement for the caller to parse, and sends every map
     * entry as a query parameter.
     */
    @GET
    suspend fun getGlobalApi(
        @Url url: String, @QueryMap map: MutableMap<String, String>
    ): ConfigResponseBean<JsonElement?>

    /**
     * Endpoint paths; the _NEW paths sit under /api/nuwa/content instead of /api/nuwa/config.
     */
    companion object {
        const val GET_RULE_LIST_PATH = "/api/nuwa/config/getRuleList"
        const val GET_CONFIG_PATH = "/api/nuwa/config/getConfig"
        const val GET_CONFIG_LIST_PATH = "/api/nuwa/config/getConfigList"
        const val GET_VERSION_UPDATE = "/api/nuwa/config/getVersionUpdate"

        //获取版本更新v2
        const val GET_VERSION_UPDATE_V2 = "/api/nuwa/version/checkUpdate"

        //获取内容个性化列表
        const val GET_RULE_LIST_PATH_NEW = "/api/nuwa/content/getMultipleAdContent"
        const val GET_CONFIG_PATH_NEW = "/api/nuwa/content/getSingleAdContent"
        const val GET_CONFIG_LIST_PATH_NEW = "/api/nuwa/content/getPositionsAdContent"
        const val GET_ALL_CONTENT_BY_LOCAL = "/api/nuwa/content/v2/getContent"
    }
}
