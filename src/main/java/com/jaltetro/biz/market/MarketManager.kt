/*
 * Opens the mall. openMarket fetches mall info off the main thread and caches the result. It then
 * reports a login interception, builds a sign-on URL and opens it, or opens the bare mall URL; a
 * failed request goes to the listener. initialize must run first: it sets the mall URL for the
 * environment, switches the network environment, prepares the cache and creates the HTTP client
 * that openMarket uses. Two string-keyed maps hold event handlers and pending JS async callbacks.
 * unregisterEvent also drops the callback under the same id, and doCallback answers a callback
 * with a success bean.
 */
package com.jaltetro.biz.market

import android.content.Context
import android.text.TextUtils

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.market.cache.MarketCacheBean
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.net.MarketEnvironmentSwitcher
import com.jaltetro.biz.market.net.MarketHttpClient
import com.jaltetro.biz.market.ui.MarketActivity
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.switcher.EnvironmentEnum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.Logger2

object MarketManager {

    /**
     * Event handlers keyed by id; registering the same id again replaces the earlier handler.
     */
    private val mMarketEvents: MutableMap<String, MarketEventInterface> = mutableMapOf()
    /**
     * Pending JS async callbacks keyed by id; doCallback answers them and, by default, removes
     * them.
     */
    private val mMarketCallbacks: MutableMap<String, JoJoJsAsyncCallBack> = mutableMapOf()
    /**
     * Coroutines launched in this scope resume on the main thread, so the listener calls and
     * activity launches in openMarket happen there.
     */
    private val mainScope = MainScope()
    /**
     * Set by initialize according to the environment; it is null until then.
     */
    internal var mMarketUrl: String? = null
    /**
     * Created by initialize and read inside the openMarket coroutine, so calling openMarket before
     * initialize throws UninitializedPropertyAccessException when that coroutine runs.
     */
    internal lateinit var mMarketClient: MarketHttpClient


    /**
     * 唤起商城
     *
     * @param platformType 平台类型（默认：PHONE）
     */
    fun openMarket(
        marketCache: MarketCacheBean,
        platformType: String = "PHONE",
        marketCallbackListener: MarketCallbackListener? = null,
        openMarketImpl: ((String) -> Unit)? = null
    ) {
        // Missing fields become empty strings or an empty map, so the request and the URL are
        // always built; a null token, for example, gives "token=" in the URL and counts as not
        // logged in below.
        val productKey = marketCache.productKey ?: ""
        val productSecret = marketCache.productSecret ?: ""
        val userDimensions = marketCache.userInfo?.userTag ?: mutableMapOf()
        val userToken = marketCache.userInfo?.token ?: ""
        val identifying = marketCache.customParameters?.get(MarketConstants.IDENTIFY) ?: ""
        val bundleID = marketCache.customParameters?.get(MarketConstants.BUNDLE_ID) ?: ""

        mainScope.launch {
            // The request runs on the IO dispatcher, and the coroutine resumes on main with the
            // response.
            val response = withContext(Dispatchers.IO) {
                mMarketClient.mallInfo(
                    productKey = productKey,
                    productSecret = productSecret,
                    platformType = platformType,
                    userDimensions = userDimensions,
                    userToken = userToken
                )
            }

            when (response.isSuccess()) {
                true -> {
                    val mallId = response.data?.mallId
                    // A null or empty mallId takes the else branch below, which caches mallId
                    // "-1".
                    if (!TextUtils.isEmpty(mallId)) {
                        // Converts response.data to JSON and back into a string map, which
                        // replaces customParameters in the cached copy; the cache is written
                        // before the login check, so it is saved even when the interceptor fires.
                        val temp = GsonUtils.fromJson(
                            GsonUtils.toJson(response.data),
                            GsonUtils.getMapType(
                                String::class.java,
                                String::class.java
                            )
                        ) as Map<String, String>

                        Logger2.logMessage("商城接口调用==>> mallId:$mallId  customParameters:$temp")
                        //缓存相关参数
                        MarketCacheUtils.putMarketCacheBean(
                            marketCache.copy(mallId = mallId, customParameters = temp)
                        )

                        // Interception needs both loginSwitch true from the server and an empty
                        // token; in that case no page is opened and success is not reported.
                        if (response.data?.loginSwitch == true && TextUtils.isEmpty(userToken)) {
                            //拦截未登录状态，触发登录事件
                            marketCallbackListener?.onLoginStateInterceptor()
                        } else {
                            // Stays empty if initialize has not set mMarketUrl.
                            var ssoUrl: String = ""
                            mMarketUrl?.let {
                                // Example: token abc, productKey p1 and mallId m9 give
                                // "<url>?token=abc&identifying=...&bundleID=...&productKey=p1&mallId=m9";
                                // the values are inserted as given.
                                ssoUrl =
                                    "${it}?token=${userToken}&${MarketConstants.IDENTIFY}=${identifying}&${MarketConstants.BUNDLE_ID}=${bundleID}&${MarketConstants.PRODUCT_KEY}=${productKey}&${MarketConstants.MALL_ID}=${mallId}"
                            }
                            // When openMarketImpl is supplied, it receives the URL instead of
                            // MarketActivity being launched from the top activity.
                            if (openMarketImpl == null) {
                                val activity = ActivityUtils.getTopActivity()
                                MarketActivity.launch(activity, ssoUrl)
                            } else {
                                openMarketImpl.invoke(ssoUrl)
                            }
                            //商城跳转成功
                            marketCallbackListener?.onMarketOpenSuccess()
                        }
                    } else {
                        //mallId无效时缓存异常ID
                        MarketCacheUtils.putMarketCacheBean(
                            MarketCacheBean(
                                mallId = "-1",
                                productKey = marketCache.productKey,
                                productSecret = marketCache.productSecret
                            )
                        )
                        // After mallId "-1" is cached with only the product key and secret, the
                        // bare mall URL is opened without query parameters, and
                        // onMarketOpenSuccess is not called.
                        if (openMarketImpl == null) {
                            val activity = ActivityUtils.getTopActivity()
                            MarketActivity.launch(activity, mMarketUrl ?: "")
                        } else {
                            openMarketImpl.invoke(mMarketUrl ?: "")
                        }
                    }
                }

                else -> {
                    //商城跳转失败
                    Logger2.logError("请求商城配置信息失败,${response.message}")
                    // On failure only response.message is reported, and nothing is cached.
                    marketCallbackListener?.onMarketOpenFail(response.message)
                }
            }
        }
    }

    /**
     * 初始化环境
     *
     * @param marketEnvironment 环境类型
     * @param marketCacheBean 包含当前用户数据信息
     */
    @JvmStatic
    fun initialize(
        context: Context,
        marketEnvironment: Int,
        netWorkClient: INetworkClient = DefaultNetWorkClient(),
        marketCacheBean: MarketCacheBean? = null,
    ) {
        // The URL is set before anything else; the optional bean is stored only after
        // MarketCacheUtils.initialize has received the context.
        setMarketUrl(marketEnvironment)
        MarketEnvironmentSwitcher.switcherEnvironment(marketEnvironment)
        MarketCacheUtils.initialize(context)
        if (marketCacheBean != null) {
            MarketCacheUtils.putMarketCacheBean(marketCacheBean)
        }
        mMarketClient = MarketHttpClient(netWorkClient)
    }

    /**
     * 根据不同的环境设置不同的商城地址
     */
    private fun setMarketUrl(marketEnvironment: Int) {
        //根据不同的环境配置不同的商城地址
        val marketUrl = when (marketEnvironment) {
            // The fat, dev and uat environments use the fat host; any other value uses the default
            // host.
            EnvironmentEnum.ENVIRONMENT_TYPE_FAT, EnvironmentEnum.ENVIRONMENT_TYPE_DEV, EnvironmentEnum.ENVIRONMENT_TYPE_UAT -> "https://market-fat.example/innovation-h5/shop-template"
            else -> "https://market.example/innovation-h5/shop-template"
        }
        // Overwrites any earlier value, so calling initialize again with another environment
        // switches the mall URL.
        mMarketUrl = marketUrl
    }

    @JvmStatic
    fun getMarketUrl(): String? {
        return mMarketUrl
    }

    @JvmStatic
    fun registerEvent(id: String, event: MarketEventInterface) {
        mMarketEvents[id] = event
    }

    @JvmStatic
    fun unregisterEvent(id: String) {
        // Removing an event also removes the JS callback under the same id, so events and
        // callbacks share one id per caller.
        if (mMarketEvents.containsKey(id)) {
            mMarketEvents.remove(id)
        }
        unregisterCallback(id)
    }

    @JvmStatic
    fun obtainEvent(id: String): MarketEventInterface? {
        // Returns null when no handler is registered under id.
        if (mMarketEvents.containsKey(id)) {
            return mMarketEvents[id]
        }
        return null
    }

    fun containsCallback(id: String): Boolean {
        return mMarketCallbacks.containsKey(id)
    }

    fun registerCallback(id: String, callback: JoJoJsAsyncCallBack) {
        mMarketCallbacks[id] = callback
    }

    fun unregisterCallback(id: String) {
        if (mMarketCallbacks.containsKey(id)) {
            mMarketCallbacks.remove(id)
        }
    }

    /**
     * Wraps result in a status 200 "success" bean, serializes it with Gson and passes it to the
     * callback; an unknown id gets no reply.
     */
    @JvmStatic
    fun doCallback(id: String, result: String? = null, isRecycler: Boolean = true) {
        if (mMarketCallbacks.containsKey(id)) {
            mMarketCallbacks[id]?.result(GsonUtils.toJson(jsDataSuccess(result)))
        }
        // With the default true the callback is removed, so it fires once; pass false to keep it
        // for further results.
        if (isRecycler) {
            unregisterCallback(id)
        }
    }

}
