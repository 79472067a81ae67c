/*
 * Supplies IHttpHeader with values fixed at construction, and each property returns its
 * constructor argument unchanged.
 */
package com.jaltetro.biz.login

import com.jaltetro.lib.net.header.IHttpHeader

class LoginHttpHeader(
    private val globalHeaders: MutableMap<String, String>? = null,
    private val appChannelValue: String? = null,
    private val userTokenValue: String? = null,
    private val thirdPartyIdValue: String? = null,
    private val appIdValue: String? = null,
    private val appSecret: String? = null
) : IHttpHeader {

    override val appChannel: String? get() {
        return appChannelValue
    }

    override val appId: String? get() {
        return appIdValue
    }

    override val appSecretKey: String? get() {
        return appSecret
    }

    override val globalHeader: Map<String, String> get() {
        // A null map gives a new empty map on every read, so callers never receive null.
        return globalHeaders ?: mutableMapOf()
    }

    override val thirdPartyId: String? get() {
        return thirdPartyIdValue
    }

    override val userToken: String? get() {
        return userTokenValue
    }
}
