/*
 * Gives web pages in the WebView access to native app functions. Each @JoJoJsMethod reads app or
 * device data or launches another app, then answers its JoJoJsAsyncCallBack with a serialized
 * JoJoJsDataBean. nativeLogin, openHuaweiPay and tmOpenCustomer work differently: they store the
 * callback in JsManager and call the listeners registered there, so the page's reply arrives later
 * through JsManager.doCallback. The one exception is openHuaweiPay finding no listener list, where
 * it answers with an error at once.
 */
package com.jaltetro.lib.webview.js

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.config.HuaweiPayParams
import com.jaltetro.lib.webview.config.WebViewConfigManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger2

class BaseJsInterface : JoJoJsInterface {
    @JoJoJsMethod
    fun H5closeWebController(
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // Behaves exactly like tmCloseWeb and acts as a second entry point for pages that call
        // this name.
        tmCloseWeb(callBack)
    }

    @JoJoJsMethod
    fun appInfo(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val eventMap: MutableMap<String, Any?> = mutableMapOf()
        // Every failure lands in the catch, but finally still sends a success bean with status
        // 200, so the page must look for an "error" key inside data rather than at the status.
        try {
            val packageManager = Utils.getApp().packageManager
            val packageName = Utils.getApp().packageName
            eventMap["bundleID"] = packageName
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            // labelRes is a string resource id; an app whose label is a literal string has
            // labelRes 0, getString then throws, and the reply takes the error path.
            val appName = Utils.getApp().getString(packageInfo.applicationInfo.labelRes)
            eventMap["appName"] = appName
            eventMap["version"] = packageInfo.versionName ?: ""
            eventMap["build"] = packageInfo.versionCode.toString()
            eventMap["channel"] = WebViewConfigManager.appChannel
            // jointOperationsChannel is added only when both the params and that field are
            // non-null, so otherwise the key is absent rather than null.
            WebViewConfigManager.getWebViewParams()?.let {
                it.jointOperationsChannel?.let { jointOperationsChannel ->
                    eventMap["jointOperationsChannel"] = jointOperationsChannel
                }
            }

        } catch (e: Exception) {
            Logger2.e("获取AppInfo失败:$e")
            eventMap["error"] = "获取AppInfo失败:$e"
        } finally {
            // The map is serialized first and stored as the bean's data string, then the bean is
            // serialized again, so data holds a JSON string that the page must parse a second
            // time.
            callBack.result(GsonUtils.toJson(jsDataSuccess(GsonUtils.toJson(eventMap))))
        }
    }

    @JoJoJsMethod
    fun deviceInfo(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack) {
        val eventMap: MutableMap<String, Any?> = HashMap()
        val result = JoJoJsDataBean()
        var isPad = false
        try {
            // SIZE_MASK isolates the screen size class; only LARGE and XLARGE pass the >= test, so
            // tablet-class screens set isPad and small or normal screens leave it false. A failure
            // here only logs and keeps false, so the second block still runs.
            isPad = (Utils.getApp().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        } catch (e: Exception) {
            Logger2.e(e)
        }
        try {
            eventMap["platform"] = "Android"
            eventMap["os"] = "Android"
            eventMap["osVersion"] = "Android " + (Build.VERSION.RELEASE ?: "")
            eventMap["deviceBrand"] = Build.MANUFACTURER ?: ""
            eventMap["deviceModel"] = Build.MODEL ?: ""
            eventMap["product"] = Build.PRODUCT ?: ""
            eventMap["UUID"] = WebViewConfigManager.getWebViewParams()?.deviceId ?: ""
            eventMap["deviceName"] = null
            eventMap["isPad"] = isPad
            result.setData(GsonUtils.toJson(eventMap))
            result.setMsg("success")
            result.setStatus(200)
        } catch (e: Exception) {
            Logger2.e("获取DeviceInfo失败:$e")
            result.setMsg("获取DeviceInfo失败:$e")
            // 603 marks a native failure in these replies, in contrast to 200, and data stays
            // unset.
            result.setStatus(603)
        } finally {
            callBack.result(GsonUtils.toJson(result))
        }
    }

    @JoJoJsMethod
    fun getAppChannel(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // Uses the same double encoding as appInfo: data carries the map with the single key
        // "value" as a JSON string.
        callBack.result(
            GsonUtils.toJson(
                jsDataSuccess(
                    GsonUtils.toJson(
                        mapOf(
                            "value" to WebViewConfigManager.appChannel
                        )
                    )
                )
            )
        )
    }

    @JoJoJsMethod
    fun getWechatApi(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        val result = JoJoJsDataBean()
        try {
            // Targets WeChat's launcher activity by its explicit component name.
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI"
            )
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an Activity,
            // starts the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            Utils.getApp().startActivity(intent)
            result.setStatus(200)
            result.setMsg("success")
        } catch (e: ActivityNotFoundException) {
            Logger2.e(e)
            result.setStatus(603)
            result.setMsg("打开微信发生异常")
        } finally {
            callBack.result(GsonUtils.toJson(result))
        }
    }

    @JoJoJsMethod
    fun isAlipayInstalled(@JoJoJsCallBack("jojoJsCallBack") callBack: JoJoJsAsyncCallBack
    ) {
        var isInstalled = false
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // leaves false; an installed but disabled app also yields false through enabled.
            isInstalled =
                Utils.getApp().packageManager.getApplicationInfo("com.eg.android.AlipayGphone", 0)
                    .enabled
        } catch (e: Exception) {
            Logger2.e(e)
        }
        var result = JoJoJsDataBean()
        // The status is 200 whichever way the check goes, so the answer lives only in isInstalled.
        result.setStatus(200)
        result.setMsg("success")
        result.setData(
            GsonUtils.toJson(
                mapOf(
                    "isInstalled" to isInstalled
                )
            )
        )
        callBack.result(GsonUtils.toJson(result))
    }

    @JoJoJsMethod
    fun launchMiniProgram(
        @JoJoJsParameter("userName") userName: String?,
        @JoJoJsParameter("path") path: String?,
        @JoJoJsParameter("miniProgramType") miniProgramType: Double,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack,
    ) {
        val result = JoJoJsDataBean()
        try {
            // When WeChat is missing the reply is 603 and the SDK is never touched.
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                val msgApi = WXAPIFactory.createWXAPI(
                    Utils.getApp(),
                    WebViewConfigManager.getWebViewParams()?.wxAppId ?: ""
                )
                val launchMiniProgramReq = WXLaunchMiniProgram.Req()
                launchMiniProgramReq.userName = userName // 填小程序原始id
                launchMiniProgramReq.path = path ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                // The parameter arrives as a Double, and toInt truncates it, so 2.0 becomes 2 and
                // 1.9 becomes 1.
                launchMiniProgramReq.miniprogramType =
                    miniProgramType.toInt() // 可选打开            开发版，体验版和正式版
                msgApi.sendReq(launchMiniProgramReq)
                // Success is set as soon as sendReq returns, whatever it returns.
                result.setStatus(200)
                result.setMsg("success")
            } else {
                result.setStatus(603)
                result.setMsg("用户未安装微信")
            }
        } catch (e: Exception) {
            Logger2.e(e)
            result.setStatus(603)
            result.setMsg("打开小程序发生异常")
        } finally {
            callBack.result(GsonUtils.toJson(result))
        }
    }

    @JoJoJsMethod
    fun nativeLogin(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        // The callback has to be stored before the listeners run, because a listener that answers
        // synchronously through JsManager.doCallback would otherwise find nothing to answer. With
        // no listeners the callback simply waits, and the page gets no reply yet.
        JsManager.registerCallback(JsEventEnum.NATIVE_LOGIN, callBack)
        JsManager.getEventListener(JsEventEnum.NATIVE_LOGIN)?.map { it.invoke("") }
    }

    @JoJoJsMethod
    fun openHuaweiPay(
        @JoJoJsParameter("productId") productId: String?,
        @JoJoJsParameter("priceType") priceType: String?,
        @JoJoJsParameter("developerPayload") developerPayload: String?,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        // A null list means no listener was ever added. A list emptied by removeEventListener is
        // still non-null, so it passes this check and no listener runs.
        if (JsManager.getEventListener(JsEventEnum.NATIVE_HUAWEI_PAY) != null) {
            JsManager.registerCallback(JsEventEnum.NATIVE_HUAWEI_PAY, callBack)
            JsManager.getEventListener(JsEventEnum.NATIVE_HUAWEI_PAY)?.map {
                it.invoke(
                    GsonUtils.toJson(
                        HuaweiPayParams(
                            productId = productId,
                            priceType = priceType?.toInt() ?: 0,
                            developerPayload = developerPayload
                        )
                    )
                )
            }
        } else {
            // The reply gets status 400 from jsDataError's default.
            callBack.result(GsonUtils.toJson(jsDataError("未注册华为支付实现")))
        }
    }

    /*
    关闭窗口  tmCloseWeb
    打开客服  tmOpenCustomer
     */
    @JoJoJsMethod
    fun tmCloseWeb(@JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        Logger2.d("JoJoJsMethod  >>>  tmCloseWeb")
        // Only a WebViewActivity on top is finished; if any other activity is on top nothing
        // closes, yet the reply below is still success.
        ActivityUtils.getTopActivity()?.run {
            if (this is WebViewActivity) {
                finish()
            }
        }
        callBack.result(GsonUtils.toJson(jsDataSuccess()))
    }

    @JoJoJsMethod
    fun tmOpenCustomer(
        @JoJoJsParameter("customerServiceChannel") customerServiceChannel: String?,
        @JoJoJsCallBack callBack: JoJoJsAsyncCallBack
    ) {
        JsManager.registerCallback(JsEventEnum.NATIVE_ONLINE_SERVER, callBack)
        // A null channel is replaced by "Android" before being passed to each listener.
        JsManager.getEventListener(JsEventEnum.NATIVE_ONLINE_SERVER)
            ?.map { it.invoke(customerServiceChannel ?: "Android") }
    }

}
