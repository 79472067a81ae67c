/*
 * Fetches the mall settings. Each call first writes its product, token and channel values into a
 * header object that RetrofitManager shares. It then calls the Retrofit service with a full URL
 * built from the switcher's current base URL.
 */
package com.jaltetro.biz.market.net

import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.RetrofitManager

import logging.Logger2

internal class MarketHttpClient(
    private val networkClient: INetworkClient = DefaultNetWorkClient()
) {
    private val mMarketHeaders = MarketHttpHeader()
    /**
     * Both Retrofit and the service are built lazily on the first request, using the same header
     * instance that mallInfo later changes.
     */
    private val mRetrofitManager by lazy {
        RetrofitManager(
            MarketEnvironmentSwitcher,
            mMarketHeaders,
            networkClient
        )
    }
    private val mMarketService by lazy {
        mRetrofitManager.retrofit.create(MarketService::class.java)
    }


    suspend fun mallInfo(
            productKey:String = "YOUR_PRODUCT_KEY",
            productSecret:String = "YOUR_PRODUCT_SECRET",
            platformType:String = "PHONE",
            userDimensions:Map<String,String>,
            userToken:String? = null,
            channel:String? = null
    ): ResponseWrapper<MarketEntity> {
        // Each call overwrites the values left by the previous one, so passing a null token or
        // channel clears an earlier value.
        mMarketHeaders.setProductKey(productKey)
        mMarketHeaders.setProductSecret(productSecret)
        mMarketHeaders.setUserToken(userToken)
        mMarketHeaders.setChannel(channel)
        // The URL is rebuilt on every call, so an environment switch takes effect on the next
        // request.
        val url = MarketEnvironmentSwitcher.url + "/api/nuwa/mall/v3/pre/settings"
        // Any exception is logged and turned into a ResponseWrapper with code "ERROR", so callers
        // get a result object back and nothing is thrown.
        return try {
            mMarketService.marketInfo(url,platformType, userDimensions)
        } catch (e: Exception) {
            Logger2.error(e)
            ResponseWrapper<MarketEntity>("ERROR", "网络异常，请检查网络是否连接")
        }
    }

}
