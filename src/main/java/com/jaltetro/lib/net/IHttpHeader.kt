/*
 * Defines what the header interceptor asks of the app: credentials, channel, third-party id, user
 * token and extra global headers.
 */
package com.jaltetro.lib.net

/**
 * 网络请求通用请求头封装接口
 */
interface IHttpHeader {

    fun getAppId(): String?

    fun getAppSecretKey(): String?

    fun getAppChannel(): String?

    fun getThirdPartyId(): String?

    /**
     * 用户token
     */
    fun getUserToken(): String?

    /**
     * 全局的请求头
     */
    fun getGlobalHeader(): Map<String, String>

}
