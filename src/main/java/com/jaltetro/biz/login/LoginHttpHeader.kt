package com.jaltetro.biz.login

import com.jaltetro.lib.net.IHttpHeader

/**
 * Holder for the values given; each getter returns its argument unchanged.
 */
class LoginHttpHeader(
    private val globalHeaders: MutableMap<String, String>? = null,
    private val appChannel: String? = null,
    private val userToken: String? = null,
    private val thirdPartyId: String? = null,
    private val appId: String? = null,
    private val appSecret: String? = null
) : IHttpHeader {

    override fun getAppChannel(): String? {
        return appChannel
    }

    override fun getAppId(): String? {
        return appId
    }

    override fun getAppSecretKey(): String? {
        return appSecret
    }

    override fun getGlobalHeader(): Map<String, String> {
        // Never null: with no map given, a new empty map is returned.
        return globalHeaders ?: mutableMapOf()
    }

    override fun getThirdPartyId(): String? {
        return thirdPartyId
    }

    override fun getUserToken(): String? {
        return userToken
    }
}
