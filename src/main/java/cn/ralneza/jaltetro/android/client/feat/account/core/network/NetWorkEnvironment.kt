/*
 * Holds the account network URLs for one environment, where each URL passed in overrides a default
 * looked up from env. At construction, an unset humanUrl falls back to webUrl, and an unset
 * webToTokenUrl falls back to baseUel. The getters resolve any remaining nulls again on every
 * read.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.AccountService
import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.getAggregationDomains
import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.getWebAggregationDomains

//全局环境构造类
class NetWorkEnvironment(
    @UploadEnvironment val env: String,
    private val baseUel: String? = null,
    webUrl: String? = null,
    humanUrl: String? = webUrl,
    webToTokenUrl: String? = baseUel,
    val service: Class<out AccountService> = AccountService::class.java
) {
    private val webUrlValue: String? = webUrl
    private val humanUrlValue: String? = humanUrl
    private val webToTokenUrlValue: String? = webToTokenUrl
    val envBaseUrl: String
        get() = baseUel ?: getAggregationDomains(env)

    val humanUrl: String
        get() = humanUrlValue ?: getWebAggregationDomains(env)

    val webUrl: String
        get() = webUrlValue ?: getWebAggregationDomains(env)

    /**
     * With only env given, this resolves through envBaseUrl to getAggregationDomains(env).
     */
    val webToTokenUrl: String
        get() = webToTokenUrlValue ?: envBaseUrl

}
