/*
 * Keeps process-wide settings for a config-center client and turns each public query into a
 * coroutine request against a fixed API path. `init` must succeed first, because every query
 * checks `isInit` and otherwise reports failure through the callback and returns without starting
 * a request. Key and rule queries build a parameter map, merge the caller's extras and hand it to
 * `ConfigRequest`, which may offer memory-cached data to `onCache` before running the request
 * flow. Version checks run a flow on the IO dispatcher inside a main-thread scope, calling
 * `onStart` first and routing errors to the callback. Channel, headers, ids and token are plain
 * mutable fields shared through the object.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.api.JoJoConfigApi
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.cache.ConfigMemoryCache
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.RetrofitManager
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object JoJoConfigClient {

    /**
     * Only `init` sets this, and nothing in the object resets it, so after one successful `init`
     * every query guard passes.
     */
    private var isInit = false

    internal var appId:String = ""
    internal var appSecretKey:String = ""
    internal var appChannel:String? = null
    /**
     * Stays null until `init` stores either the caller's client or a new `DefaultNetWorkClient`.
     */
    internal var netWorkClient:INetworkClient? = null

    // 全局自定义请求头
    internal var globalHeader:MutableMap<String,String>? = null

    // 全局速报用户 ID
    internal var thirdPartyId: String? = null

    // 全局token
    internal var userToken: String? = null

    private var isDebug = false

    /**
     * Built by the provider on first access and then reused for the object's lifetime.
     */
    internal val mConfigRetrofit: RetrofitManager by lazy(JoJoConfigRetrofitProvider)

    private val mConfigApi: JoJoConfigApi by lazy(JoJoConfigApiProvider)

    internal val configApi: JoJoConfigApi
        get() = mConfigApi

    /**
     * `MainScope` pairs a `SupervisorJob` with `Dispatchers.Main`, so launched requests start on
     * the main thread and one failed request does not cancel the others; nothing here cancels the
     * scope.
     */
    private val jojoConfigScope: CoroutineScope by lazy {
        MainScope()
    }

    /**
     * 初始化SDK
     * @param appId 应用 AppId
     * @param appSecretKey 应用 AppSecretKey
     * @param isLog 是否开启 Log
     * @param netWorkClient 网络请求接口 默认为 [DefaultNetWorkClient]
     */
    @JvmStatic
    fun init(appId:String?, appSecretKey:String?, isLog:Boolean = true, netWorkClient:INetworkClient = DefaultNetWorkClient()) {
        // `isNullOrEmpty` also smart-casts both values to non-null, which allows the `String`
        // assignments below. Because it throws before any field changes, a rejected call leaves
        // the earlier settings in place.
        if (appId.isNullOrEmpty() || appSecretKey.isNullOrEmpty()) {
            throw IllegalArgumentException("参数错误，appId & appSecretKey 不能为空")
        }
        // A later `init` call overwrites all five values, including the network client.
        isInit = true
        isDebug = isLog
        this.appId = appId
        this.appSecretKey = appSecretKey
        this.netWorkClient = netWorkClient
    }

    /**
     * 设置 AppChannel
     */
    @JvmStatic
    fun setAppChannel(channel:String?) {
        // Passing null clears a previously set channel.
        this.appChannel = channel
    }

    /**
     * 设置 自定义请求头
     */
    @JvmStatic
    fun setGlobalHeader(globalHeader:MutableMap<String,String>) {
        // The map is stored by reference, so later changes the caller makes to it are visible
        // through this field.
        this.globalHeader = globalHeader
    }

    /**
     * 设置 速报 三方 id
     */
    @JvmStatic
    fun setThirdPartyId(thirdPartyId: String) {
        this.thirdPartyId = thirdPartyId
    }

    /**
     * 设置 token
     */
    @JvmStatic
    fun setUserToken(userToken: String?) {
        this.userToken = userToken
    }

    /**
     * 切换环境
     */
    @JvmStatic
    fun switcherEnvironment(evn: Int) {
        ServiceConfigEnvironmentSwitcher.switcherEnvironment(evn)
    }

    /**
     * `onCache` is the only member with a default; returning false lets the request continue with
     * the same callback.
     */
    interface OnConfigCallback<T> {
        /**
         * 命中内存缓存时回调
         */
        fun onCache(data: T): Boolean {
            // Returning true makes `ConfigRequest` drop its callback reference after a cache hit.
            return false
        }

        /**
         * 开始请求
         */
        fun onStart()

        /**
         * 请求成功
         */
        fun onResult(data:T?)

        /**
         * 请求失败
         */
        fun onFail(msg:String?,e:Throwable)
    }

    private fun addCallback(onConfigCallback: OnConfigCallback<*>) {
    }

    @JvmStatic
    fun removeCallback(onConfigCallback: OnConfigCallback<*>) {
    }

    /**
     * 通用配置表
     */
    private fun getConfigInfoWithKeyReal(apiPath: String, key: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        if (!isInit) {
            onConfigCallback.onFail("-1024 程序未注册", Exception("-1024 程序未注册"))
            return
        }
        addCallback(onConfigCallback)
        // `configKey` is written before the extras are merged, so an extras entry named
        // `configKey` replaces it. For example, key "home" with extras {configKey: "x"} sends "x",
        // and "x" also becomes part of the memory-cache key.
        val borrowParams = mutableMapOf<String, String?>()
        borrowParams["configKey"] = key
        expandParams?.let { borrowParams.putAll(it) }
        ConfigRequest(borrowParams, apiPath, onConfigCallback).request()
    }

    /**
     * 按广告位获取全部配置
     */
    @JvmStatic
    fun getAllConfigByAdLocation(key: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        // Each public wrapper differs only in the path, and the path is part of the cache key. The
        // same key requested on two paths is therefore cached separately.
        getConfigInfoWithKeyReal("/api/nuwa/content/v2/getContent", key, expandParams, onConfigCallback)
    }

    /**
     * 通用配置表
     * @param expandParams 扩展参数
     */
    @JvmStatic
    fun getConfigInfoWithKey(key: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        getConfigInfoWithKeyReal("/api/nuwa/config/getConfig", key, expandParams, onConfigCallback)
    }

    /**
     * 通用配置表 新
     */
    @JvmStatic
    fun getConfigInfoWithKeyNew(key: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        getConfigInfoWithKeyReal("/api/nuwa/content/getSingleAdContent", key, expandParams, onConfigCallback)
    }

    /**
     * 通用配置表
     */
    private fun getConfigListWithKeysReal(apiPath: String, keys: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        if (!isInit) {
            onConfigCallback.onFail("-1024 程序未注册", Exception("-1024 程序未注册"))
            return
        }
        addCallback(onConfigCallback)
        val borrowParams = mutableMapOf<String, String?>()
        // `keys` is passed as one string under `configKey`; nothing here splits it.
        borrowParams["configKey"] = keys
        expandParams?.let { borrowParams.putAll(it) }
        ConfigRequest(borrowParams, apiPath, onConfigCallback).request()
    }

    /**
     * 通用配置表
     * @param expandParams 扩展参数
     */
    @JvmStatic
    fun getConfigListWithKeys(keys: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        getConfigListWithKeysReal("/api/nuwa/config/getConfigList", keys, expandParams, onConfigCallback)
    }

    /**
     * 通用配置表 新
     */
    @JvmStatic
    fun getConfigListWithKeysNew(keys: String, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        getConfigListWithKeysReal("/api/nuwa/content/getPositionsAdContent", keys, expandParams, onConfigCallback)
    }

    /**
     * 按 key 获取 RuleList
     */
    private fun getRuleListWithKeyReal(apiPath: String, key: String, ruleAmount: Int, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        if (!isInit) {
            onConfigCallback.onFail("-1024 程序未注册", Exception("-1024 程序未注册"))
            return
        }
        addCallback(onConfigCallback)
        val borrowParams = mutableMapOf<String, String?>()
        borrowParams["configKey"] = key
        // A count of 3 is sent as "3". Because the extras are merged afterwards, an extras entry
        // named `ruleAmount` overrides it.
        borrowParams["ruleAmount"] = ruleAmount.toString()
        expandParams?.let { borrowParams.putAll(it) }
        ConfigRequest(borrowParams, apiPath, onConfigCallback).request()
    }

    /**
     * 按 key 获取 RuleList
     *
     * @param ruleAmount 广告位个数
     * @param expandParams 扩展参数
     */
    @JvmStatic
    fun getRuleListWithKey(key: String, ruleAmount: Int, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        getRuleListWithKeyReal("/api/nuwa/config/getRuleList", key, ruleAmount, expandParams, onConfigCallback)
    }

    /**
     * 按 key 获取 RuleList 新
     */
    @JvmStatic
    fun getRuleListWithKeyNew(key: String, ruleAmount: Int, expandParams: Map<String,String?>?, onConfigCallback: OnConfigCallback<JsonElement>) {
        getRuleListWithKeyReal("/api/nuwa/content/getMultipleAdContent", key, ruleAmount, expandParams, onConfigCallback)
    }

    @kotlin.Deprecated(message = "使用v2接口")
    @JvmStatic
    fun getVersionUpdate(onConfigCallback: OnConfigCallback<VersionInfoBean>, showDialog:Boolean) {
        if (!isInit) {
            onConfigCallback.onFail("-1024 程序未注册", Exception("-1024 程序未注册"))
            return
        }
        // The flow body runs on IO because of `flowOn`. `onStart`, placed after `flowOn`, runs in
        // the collector's main-thread context, and a thrown error reaches `onFail` with its
        // message, or "" when there is none.
        jojoConfigScope.launch {
            VersionInfoMapFlow(flow {
                versionUpdateFlow(this)
            }.flowOn(Dispatchers.IO)
                .onStart {
                    onConfigCallback.onStart()
                })
                .catch { onConfigCallback.onFail(it.message ?: "", it) }
                .collect(VersionUpdateCollector(showDialog, onConfigCallback))
        }
    }

    @JvmStatic
    fun getVersionUpdateV2(onConfigCallback: OnConfigCallback<VersionInfoV2Bean>, showDialog:Boolean) {
        if (!isInit) {
            onConfigCallback.onFail("-1024 程序未注册", Exception("-1024 程序未注册"))
            return
        }
        // Uses the same threading as the v1 check, but errors go to `VersionUpdateErrorHandler`
        // instead of directly to `onFail`.
        jojoConfigScope.launch {
            VersionUpdateMapFlow(flow {
                fetchVersionUpdateV2()
            }.flowOn(Dispatchers.IO)
                .onStart {
                    onConfigCallback.onStart()
                })
                .catch { VersionUpdateErrorHandler(onConfigCallback).invoke(this, it) }
                .collect(VersionUpdateResultCollector(showDialog, onConfigCallback))
        }
    }

    /**
     * One instance is created for each query call, and `request()` starts a single coroutine for
     * it.
     */
    internal class ConfigRequest(
        val queryParams: MutableMap<String, String?>,
        val apiPath: String,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {

        /**
         * Nullable so that a cache hit whose `onCache` returns true can detach the callback.
         * `ConfigResultCollector` receives the request itself, so it reads the current value of
         * this field.
         */
        var onConfigCallbackReference: OnConfigCallback<JsonElement>? = onConfigCallback

        fun request() {
            jojoConfigScope.launch {
                // Extras may map `configKey` to null, and in that case the cache key starts with
                // "".
                val configKey = queryParams["configKey"] ?: ""

                // 命中内存缓存时先在主线程回调 onCache，返回 true 时清空回调引用
                val configMemoryCache = ConfigMemoryCache
                (configMemoryCache.get<JsonElement>(configKey + ":" + apiPath))?.let { cacheData ->
                    var isInterrupt = false
                    // The callback runs on the main thread. Even when `onCache` returns true, the
                    // request below still runs; only the callback reference is cleared.
                    withContext(Dispatchers.Main) {
                        isInterrupt = onConfigCallbackReference?.onCache(cacheData) ?: false
                        if (isInterrupt) {
                            onConfigCallbackReference = null
                        }
                    }
                }

                // The network stage runs on IO. Start, failure and result handling run in the
                // main-scope coroutine, and the collector gets both the config key and this
                // request.
                GlobalConfigMappedFlow(flow {
                    globalConfigFlow(this)
                }.flowOn(Dispatchers.IO))
                    .onStart { notifyConfigStart(this) }
                    .catch { notifyConfigFail(this, it) }
                    .collect(ConfigResultCollector(configKey, this@ConfigRequest))
            }
        }
    }
}
