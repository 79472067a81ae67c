package com.jaltetro.biz.hpm.net

import com.jaltetro.lib.net.IHttpHeader

/**
 * 描述：全局请求头信息
 */
class HpmHttpHeader(
    private val globalHeaders: Map<String, String?>? = null
) : IHttpHeader {

    override fun getGlobalHeader(): Map<String, String?> {
        return globalHeaders ?: mutableMapOf()
    }

    override fun getThirdPartyId(): String {
        return ""
    }

    override fun getUserToken(): String {
        return ""
    }

    override fun getAppChannel(): String {
        return ""
    }

    override fun getAppId(): String {
        return ""
    }

    override fun getAppSecretKey(): String {
        return ""
    }
}
