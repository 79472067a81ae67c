/*
 * Provides the IHttpHeader values from fields that MarketHttpClient sets before each request. The
 * getters read those fields on every access and fill in defaults for missing values.
 */
package com.jaltetro.biz.market.net

import com.jaltetro.lib.base.core.ChannelUtils
import com.jaltetro.lib.net.header.IHttpHeader

internal class MarketHttpHeader(private val globalHeaders: Map<String, String>? = null) :
    IHttpHeader {

    private var mUserToken: String? = null
    private var mChannel: String? = null
    private var mProductKey: String = ""
    private var mProductSecret: String = ""

    fun setChannel(channel: String?) {
        mChannel = channel
    }

    fun setProductKey(productKey: String) {
        mProductKey = productKey
    }

    fun setProductSecret(productSecret: String) {
        mProductSecret = productSecret
    }

    override val appId: String get() {
        return mProductKey
    }

    override val userToken: String get() {
        // A missing token is sent as an empty string.
        return mUserToken ?: ""
    }

    fun setUserToken(userToken: String?) {
        mUserToken = userToken
    }

    override val thirdPartyId: String get() {
        return ""
    }

    override val appSecretKey: String get() {
        return mProductSecret
    }

    override val appChannel: String get() {
        // With no channel set, the channel comes from ChannelUtils each time this is read.
        return mChannel ?: ChannelUtils.getAppChannel()
    }

    override val globalHeader: Map<String, String> get() {
        // With no global headers given, every read returns a new empty map.
        return globalHeaders ?: mutableMapOf()
    }

}
