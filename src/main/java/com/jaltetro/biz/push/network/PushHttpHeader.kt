/*
 * Adapts optional header settings to IHttpHeader. Every field defaults to null, and a missing
 * global map is replaced by a new empty map on each read.
 */
package com.jaltetro.biz.push.network

import com.jaltetro.lib.net.header.IHttpHeader

import java.util.LinkedHashMap

class PushHttpHeader(
    private val globalHeaders: MutableMap<String, String>? = null,
    override val appChannel: String? = null,
    override val userToken: String? = null,
    override val thirdPartyId: String? = null,
    override val appId: String? = null,
    private val appSecret: String? = null,
) : IHttpHeader {

    override val appSecretKey: String? get() {
        return appSecret
    }

    override val globalHeader: Map<String, String> get() {
        return globalHeaders ?: LinkedHashMap()
    }
}
