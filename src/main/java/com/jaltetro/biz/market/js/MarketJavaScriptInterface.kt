/*
 * Exposes native functions to the market web page through the JoJoJs bridge, and each annotated
 * method gets the page's async callback. Some methods answer at once by passing a JSON string to
 * callBack.result, built from jsDataSuccess or from MarketCacheUtils results. Others store the
 * callback in MarketManager under a key and fire the event obtained for a key, so the event's
 * handler gives the reply. If obtainEvent returns null, the callback is still registered but no
 * event fires and the page gets no answer from here.
 */
package com.jaltetro.biz.market.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.jsDataSuccess

import logging.Logger2

import org.json.JSONObject

/**
 * JS 基础交互
 *
 */
class MarketJavaScriptInterface : JoJoJsInterface {

    /**
     * 关闭市场返回
     */
    @JoJoJsMethod
    fun H5closeWebController(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The callback is stored under CLOSE before the event fires, so it is already in place
        // when any handler of that event runs.
        MarketManager.registerCallback("CLOSE", callBack)
        MarketManager.obtainEvent("CLOSE")?.event(JSONObject())
    }

    /**
     * 市场通用页：查看隐私协议同意状态
     */
    @JoJoJsMethod
    fun getPrivacyProtocolStatus(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        //是否已经同意协议
        val map = JSONObject()
        // Always reports the protocol as agreed, because no stored consent state is read.
        map.put("isAgreeProtocol", true)
        callBack.result(GsonUtils.toJson(jsDataSuccess(map.toString())))
    }

    /**
     * 获取屏幕的安全区域
     */
    @JoJoJsMethod
    fun getSafeAreaInsets(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val map = JSONObject()
        // With no top activity the status bar height falls back to 0, so the page gets a top inset
        // of 0.
        val activity = ActivityUtils.getTopActivity()
        //设置顶部状态栏
        val statusBarHeight: Int = if (activity == null) 0 else ImmersionBar.getStatusBarHeight(activity)
        map.put("left", 0)
        // Only the top inset is non-zero, and it is given in dp: for example, 72 px at a density
        // of 3 becomes 24 dp.
        map.put("top", SizeUtils.px2dp(statusBarHeight.toFloat()))
        map.put("right", 0)
        map.put("bottom", 0)
        callBack.result(GsonUtils.toJson(jsDataSuccess(map.toString())))
    }


    /**
     * 市场通用页：原生登录
     */
    @JoJoJsMethod
    fun nativeLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The callback goes under NATIVE_LOGIN while the LOGIN event fires, whereas
        // launchUserLogin stores its callback under LOGIN for the same event.
        MarketManager.registerCallback("NATIVE_LOGIN", callBack)
        //WebView调用原生登录，直接调用原生登录方法
        MarketManager.obtainEvent("LOGIN")?.event(JSONObject())
    }

    /**
     * 支付状态：已支付时触发购买会员事件
     */
    @JoJoJsMethod
    fun marketCustomStatus(
        @JoJoJsParameter("isPayed") isPayed: Double,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        Logger2.debug("isPayed = %s", isPayed)
        // JS numbers arrive as Double and toInt truncates, so both 1.0 and 1.9 count as paid. Any
        // other value registers nothing and never answers the callback.
        if (isPayed.toInt() == 1) {
            MarketManager.registerCallback("BUY_VIP", callBack)
            MarketManager.obtainEvent("BUY_VIP")?.event(JSONObject())
        }
    }

    /**
     * 隐藏或显示标题栏
     */
    @JoJoJsMethod
    fun H5cWebToolbarVisible(
        @JoJoJsParameter("toolbarVisible") toolbarVisible: Boolean,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        MarketManager.registerCallback("TOOLBAR_VISIBLE", callBack)
        MarketManager.obtainEvent("TOOLBAR_VISIBLE")?.event(JSONObject().also { it.put("toolbarVisible", toolbarVisible) })
    }

    /**
     * 设置屏幕方向，横竖屏
     */
    @JoJoJsMethod
    fun setScreenOrientation(
        @JoJoJsParameter("orientation") orientation: Double,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        Logger2.debug("orientation = %s", orientation)
        MarketManager.registerCallback("SET_ORIENTATION", callBack)
        // The orientation stays a Double in the payload, so a page value of 1 reaches the handler
        // as 1.0.
        MarketManager.obtainEvent("SET_ORIENTATION")?.event(JSONObject().also { it.put("orientation", orientation) })
    }

    /**
     * 用户登录
     */
    @JoJoJsMethod
    fun launchUserLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        MarketManager.registerCallback("LOGIN", callBack)
        MarketManager.obtainEvent("LOGIN")?.event(JSONObject())
    }

    /**
     * 市场通用页：获取当前市场环境的一些基础数据
     */
    @JoJoJsMethod
    fun obtainMarketInfo(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // Replies at once with the cached market data JSON, and nothing is registered with
        // MarketManager.
        callBack.result(GsonUtils.toJson(jsDataSuccess(MarketCacheUtils.getMarketCacheBeanJson())))
    }

    /**
     * 缓存自定义页面数据
     */
    @JoJoJsMethod
    fun cacheCustomPageData(
        @JoJoJsParameter("id") id: String,
        @JoJoJsParameter("data") data: Map<String, String>,
        @JoJoJsParameter("isWriteToDisk") isWriteToDisk: Double = 0.0,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // The data map is turned into JSON text by Gson and parsed back into a JSONObject. A
        // missing isWriteToDisk defaults to 0.0, and the value is truncated to an Int. The cache
        // result is serialized as it is, not wrapped in jsDataSuccess.
        callBack.result(
            GsonUtils.toJson(
                MarketCacheUtils.cachePageData(
                    id,
                    JSONObject(GsonUtils.toJson(data)),
                    isWriteToDisk.toInt()
                )
            )
        )
    }

    /**
     * 读取缓存自定义页面数据
     */
    @JoJoJsMethod
    fun readCustomPageData(
        @JoJoJsParameter("id") id: String,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // The read result is serialized by Gson as it is, for example when nothing is cached under
        // the id.
        callBack.result(GsonUtils.toJson(MarketCacheUtils.readPageData(id)))
    }

    /**
     * 清理全部缓存自定义页面数据
     */
    @JoJoJsMethod
    fun clearAllCache(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        callBack.result(GsonUtils.toJson(MarketCacheUtils.clearPageData()))
    }

}
