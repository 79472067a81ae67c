/*
 * Request header source where only globalHeader carries data, read from the map given at
 * construction. The identity fields are all empty strings.
 */
package com.jaltetro.biz.hpm.net

import com.jaltetro.lib.net.header.IHttpHeader

/**
 * 描述：全局请求头信息
 */
class HpmHttpHeader(
    private val globalHeaders: Map<String, String?>? = null
) : IHttpHeader {

    /**
     * Builds a new map on each read, turning null values into empty strings. For example, {a=null}
     * gives {a=}. With no map, it returns an empty map.
     */
    override val globalHeader: Map<String, String> get() {
        return globalHeaders?.mapValues { it.value.orEmpty() } ?: mutableMapOf()
    }

    override val thirdPartyId: String get() {
        return ""
    }

    override val userToken: String get() {
        return ""
    }

    override val appChannel: String get() {
        return ""
    }

    override val appId: String get() {
        return ""
    }

    override val appSecretKey: String get() {
        return ""
    }
}
