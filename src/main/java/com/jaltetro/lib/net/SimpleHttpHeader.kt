/*
 * Provides a default IHttpHeader that returns empty strings, not nulls, and no global headers, for
 * subclasses to override.
 */
package com.jaltetro.lib.net

open class SimpleHttpHeader : IHttpHeader {
    override fun getAppId() = ""

    override fun getAppSecretKey() = ""

    override fun getAppChannel() = ""

    override fun getThirdPartyId() = ""

    override fun getUserToken() = ""

    override fun getGlobalHeader(): Map<String, String> {
        return mapOf()
    }
}
