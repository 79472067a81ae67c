/*
 * Bridges calls from a web page to native features such as login, sharing, payment, sound,
 * storage, navigation and HTTP requests. Each @JoJoJsMethod method takes its arguments from the
 * page and answers through a JoJoJsAsyncCallBack. The answer is a JSON-serialized
 * CallCocosMethodResponse carrying code, data and msg, and data is often a JSON string nested
 * inside it. Asynchronous work mostly runs on one MainScope that onDestroy cancels. Login results
 * reach the page through stored callbacks and a single login-state collector started on demand.
 */
package com.jaltetro.huiben.web.js

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.annotation.Keep
import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.event.BuyVipEvent
import com.jaltetro.huiben.event.Update7DayStatusEvent
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.MusicServiceLocator
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.AnalyticsUtils
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.ConfigClientParamsUtil
import com.jaltetro.huiben.util.NewShopHelper
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.UCWebUtil
import com.jaltetro.huiben.web.WebStyleIds
import com.jaltetro.huiben.web.CommonWebViewActivity
import com.jaltetro.lib.webview.WebViewActivity
import org.greenrobot.eventbus.EventBus
import com.jaltetro.huiben.event.CloseWebEvent
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder

@Keep
class SimpleJsInterface : JoJoJsInterface {
    /**
     * Holds the login-state collector. While it is non-null, initLoginResultCallback starts
     * nothing new, so at most one collector exists per instance.
     */
    private var job: Job? = null

    /**
     * 公共登录回调
     */
    var loginResultCallback : JoJoJsAsyncCallBack? = null

    /**
     * The callback that nativeLogin stores when the user is not logged in. The login collector
     * answers it once login succeeds. It is not cleared after use, so a later logged-in emission
     * answers it again.
     */
    var nativeLoginResultCallBack: JoJoJsAsyncCallBack? = null

    /**
     * Runs on the main dispatcher and owns the collector and most launched work. After onDestroy
     * cancels it, new launches on it are cancelled at once.
     */
    private val scope = MainScope()

    // region 定义

    internal val userService: IUserService by lazy { createUserServiceDefault() }

    /**
     * h5的小数据
     */
    private val h5Storage by lazy { com.jaltetro.huiben.web.js.h5Storage }

    /**
     * Set to the URL passed to tmPlayUrlMusic and reset to "" by tmStopMusic.
     */
    var playMusicUrl: String? = null

    /**
     * Stream id returned by SoundHelper.playSound. -1 means no effect has been started yet.
     */
    private var soundId: Int = -1

    // endregion

    private fun defCallback(
        jojoJsCallBack: JoJoJsAsyncCallBack,
        code: Int = 200,
        data: String = "",
        msg: String = "success"
    ) {
        // Wraps code, data and msg in one object so every reply has the same shape. With no extra
        // arguments the reply is code 200, data "" and msg "success".
        val response = CallCocosMethodResponse(code = code, data = data, msg = msg)
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * 只注册一次登录状态监听
     */
    private fun initLoginResultCallback() {
        // Guards against a second collector. tmGetAniBookUserInfo, nativeLogin and tmLogin all
        // call this method.
        if (job != null) {
            return
        }
        // collectLatest cancels the handling of an older state when a newer one arrives. Each
        // emission is checked with isLogin rather than by reading the emitted value.
        job = scope.launch {
            userService.getLoginState().collectLatest {
                if (userService.isLogin()) {
                    // Answers whichever stored callbacks are set, using the same code paths the
                    // page calls directly, so the page gets the same payload as a direct query.
                    loginResultCallback?.let { callBack -> tmGetAniBookUserInfo(callBack) }
                    nativeLoginResultCallBack?.let { callBack -> nativeLogin(callBack) }
                }
            }
        }
    }

    /**
     * Runs requestHttpWork off the main thread. The try block makes sure any thrown Exception
     * still reaches the page as code -1, with data "请求失败" and the exception message or "" as msg.
     */
    private fun requestHttp(
        requestUrl: String,
        requestType: Double,
        params: Map<String, String>,
        jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                requestHttpWork(requestUrl, requestType, params, jojoJsCallBack)
            } catch (e: Exception) {
                Logger2.error(e)
                val data = CallCocosMethodResponse(code = -1, data = "请求失败", msg = e.message ?: "")
                jojoJsCallBack.result(Gson().toJson(data))
            }
        }
    }

    // region native method

    @JoJoJsMethod
    fun launchMiniProgram(
        @JoJoJsParameter("userName") userName: String,
        @JoJoJsParameter("path") path: String,
        @JoJoJsParameter("miniProgramType") miniProgramType: Double,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Returns 200 only when the package is installed and openMiniProgram does not throw. A
        // missing app and a thrown exception both give code 603 with the same message.
        val callCocosMethodResponse = try {
            val isAppInstalled = AppUtils.isAppInstalled("com.tencent.mm")
            if (isAppInstalled) {
                ShareServiceProvider.getService().openMiniProgram(userName, path, miniProgramType.toInt())
                CallCocosMethodResponse(code = 200, data = "", msg = "success")
            } else {
                CallCocosMethodResponse(code = 603, data = "", msg = "用户未安装微信")
            }
        } catch (e: Exception) {
            Logger2.error(e)
            CallCocosMethodResponse(code = 603, data = "", msg = "用户未安装微信")
        }
        jojoJsCallBack.result(Gson().toJson(callCocosMethodResponse))
    }

    /**
     * Answers at once with the token when already logged in. Otherwise it starts the login
     * collector, opens login and stores the callback, so the reply arrives later from the
     * collector.
     */
    @JoJoJsMethod
    fun nativeLogin(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        if (userService.isLogin()) {
            // data is a JSON string nested in the reply, for example {"authToken":"..."}.
            val data = mapOf("authToken" to userService.getUserToken())
            val callCocosMethodResponse = CallCocosMethodResponse(code = 200, data = Gson().toJson(data), msg = "success")
            jojoJsCallBack.result(Gson().toJson(callCocosMethodResponse))
        } else {
            initLoginResultCallback()
            userService.login(funReffer = "nativeLogin", pointReffer = "nativeLogin")
            nativeLoginResultCallBack = jojoJsCallBack
        }
    }

    /**
     * Drops both stored callbacks so the collector can no longer answer them, then cancels the
     * scope with its coroutines. job stays non-null afterwards, so no new collector starts on this
     * instance.
     */
    fun onDestroy() {
        loginResultCallback = null
        nativeLoginResultCallBack = null
        scope.cancel()
    }

    /**
     * Replies 200 whether or not a navigation service exists, because the ?. call is skipped when
     * getService returns null.
     */
    @JoJoJsMethod
    fun openOtherAppBySchemeUri(
        @JoJoJsParameter("appName") appName: String,
        @JoJoJsParameter("schemeUri") schemeUri: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        WebNavigationServiceProvider.getService()?.openAppByScheme(appName, schemeUri)
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * Checks are per share type. Type 0 needs non-blank title, desc and url. Type 1 needs a
     * non-blank image. Any other type goes on without checks. Failures answer code 1003 and return
     * before sharing.
     */
    @JoJoJsMethod
    fun shareToWX(
        @JoJoJsParameter("scene") scene: Double,
        @JoJoJsParameter("shareType") shareType: Double,
        @JoJoJsParameter("title") title: String,
        @JoJoJsParameter("desc") desc: String,
        @JoJoJsParameter("image") image: String,
        @JoJoJsParameter("url") url: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        if (shareType.toInt() == 0) {
            if (title.isBlank() || desc.isBlank() || url.isBlank()) {
                jojoJsCallBack.result(GsonUtils.toJson(CallCocosMethodResponse(code = 1003, data = "", msg = "error，标题或描述为空")))
                return
            }
        }

        if (shareType.toInt() == 1) {
            if (image.isBlank()) {
                jojoJsCallBack.result(GsonUtils.toJson(CallCocosMethodResponse(code = 1003, data = "", msg = "error，image为空")))
                return
            }
        }
        // Launched on a fresh MainScope rather than the class scope, so onDestroy does not cancel
        // it. ShareToWxAction receives the callback and sends the reply itself.
        MainScope().launch {
            ShareToWxAction(shareType, url, title, desc, scene, jojoJsCallBack, image)()
        }

    }

    @JoJoJsMethod
    fun test(@JoJoJsParameter("info") info: String, @JoJoJsCallBack callBack: JoJoJsAsyncCallBack) {
        Logger2.debug("info:$info")
        // Returns a raw JSON string and not a CallCocosMethodResponse, so callers read status
        // directly.
        callBack.result("{\"status\":\"SUCCESS\"}")
    }

    /**
     * 获取Android包相关信息
     */
    @JoJoJsMethod
    fun tmAniBookGetAppInfo(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Values come from AppInfo, and isReviewModel is always false. The map is serialized into
        // the data string, so data is JSON nested in the reply.
        val map = mapOf(
            "bundleID" to AppInfo.bundleID,
            "version" to AppInfo.versionName,
            "name" to AppInfo.name,
            "developVersion" to AppInfo.developVersion,
            "channel" to AppInfo.channel,
            "productKey" to AppInfo.getProductKey(),
            "productSecretKey" to AppInfo.getProductSecretKey(),
            "isReviewModel" to false
        )
        val data = Gson().toJson(map)
        val response = CallCocosMethodResponse(code = 200, data = data, msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * 获取Android的设备号相关信息
     */
    @JoJoJsMethod
    fun tmAniBookGetDevice(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // The device reply comes from TmAniBookGetDeviceAction, which runs on the main scope and
        // calls the callback.
        scope.launch {
            TmAniBookGetDeviceAction(jojoJsCallBack)()
        }
    }

    /**
     * 关闭Native所有的Web容器
     */
    @JoJoJsMethod
    fun tmCloseAllWeb(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // The reply is sent before any activity is finished, while the calling page is still
        // alive.
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
        // Gathers both web container types from every tracked activity. Finishing happens in a
        // second pass, apart from the walk over getActivityList.
        val webList = arrayListOf<Activity>()
        ActivityUtils.getActivityList().forEach { activity ->
            if (activity is CommonWebViewActivity) {
                webList.add(activity)
            } else if (activity is WebViewActivity) {
                webList.add(activity)
            }
        }
        webList.forEach {
            it.finish()
        }
        // When no web activity was found, posts CloseWebEvent so that listeners elsewhere can
        // close their web content.
        if (webList.isEmpty()) {
            EventBus.getDefault().post(CloseWebEvent())
        }
    }

    /**
     * 关闭Web容器（关闭当前Web容器并返回上一层）
     */
    @JoJoJsMethod
    fun tmCloseWeb(
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Finishes the top activity only if it is one of the two web container types. Any other
        // screen is left open, and the reply is 200 in every case.
        ActivityUtils.getTopActivity()?.also {
            if (it is CommonWebViewActivity || it is WebViewActivity) {
                it.finish()
            }
        }
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * 获取API以及H5页面的AB标签。
     */
    @JoJoJsMethod
    fun tmGetAniBookABTag(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Wraps the tag from userService in ABTagDataBean, so data is the bean's JSON.
        val abTagDataBean = ABTagDataBean(userService.getAbTag())
        val data = GsonUtils.toJson(abTagDataBean)
        val response = CallCocosMethodResponse(code = 200, data = data, msg = "success")
        jojoJsCallBack.result(GsonUtils.toJson(response))
    }

    /**
     * 获取用户信息，如userID等，切记用户信息中不存在手机号等敏感信息
     */
    @JoJoJsMethod
    fun tmGetAniBookUserInfo(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Starts the login collector so that, once loginResultCallback is set by tmLogin, future
        // logins push fresh user info to the page.
        initLoginResultCallback()
        // Needs both a logged-in state and a non-null user bean. Otherwise it answers -1002 with a
        // message in data while msg still reads "success".
        val response = if (userService.isLogin() && userService.getUserBean() != null) {
            val data = mapOf(
                "userID" to userService.getUserId(),
                "vipInfo" to if (!userService.getVipList().isNullOrEmpty()) userService.getVipList()?.get(
                    0
                ) else null,
                "unionId" to userService.getUnionId(),
                "ABTag" to userService.getAbTag(),
                "userToken" to userService.getUserToken(),
                "isFirstLogin" to userService.isFirstLogin(),
                "userInfoExt" to userService.getUserBean()?.userInfoExt
            )
            CallCocosMethodResponse(code = 200, data = Gson().toJson(data), msg = "success")
        } else {
            CallCocosMethodResponse(code = -1002, data = "用户未登录", msg = "success")
        }
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * 根据系统参数名获取配置参数
     * @param configKey 系统参数名
     */
    @JoJoJsMethod
    fun tmGetConfigInfoWithKey(
        @JoJoJsParameter("configKey") configKey: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Does not reply here. ConfigResultCallback gets the callback and answers when the config
        // client returns.
        JoJoConfigClient.getConfigInfoWithKeyNew(
            configKey, ConfigClientParamsUtil.buildClientParams(null),
            ConfigResultCallback(jojoJsCallBack)
        )
    }

    /**
     * 从Native获取缓存的数据
     * @param key 数据的标识符
     * @param jojoJsCallBack js回调方法
     */
    @JoJoJsMethod
    fun tmGetData(
        @JoJoJsParameter("key") key: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // A missing key reads as "", so the page gets a LocalSaveDataBean with an empty value
        // rather than an error.
        val localData = h5Storage.getString(key, "")
        val data = GsonUtils.toJson(
            LocalSaveDataBean(
                localData
            )
        )
        val response = CallCocosMethodResponse(code = 200, data = data, msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * 获取绘本的喜欢类型
     */
    @JoJoJsMethod
    //{"age":2,"huiben_like_type":{"collectCount":,"data":""}}
    fun tmGetHuibenLikeType(@JoJoJsCallBack jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Builds {"age":...,"huiben_like_type":{"collectCount":n,"data":"..."}}. For choices with
        // descriptions A, B and C this gives collectCount 3 and data "A、B、C".
        val jsonObject = JSONObject()
        val huibenLikeType = JSONObject()
        val ageChoices = AgeDivisionServiceProvider.getService()?.getAgeDivisionChoices()
        // The count comes from this first read of the choices and decides where the last separator
        // is left out. No service or no choices gives 0 and an empty data string.
        val size = ageChoices?.size ?: 0
        val data = StringBuilder()
        AgeDivisionServiceProvider.getService()?.getAgeDivisionChoices()?.forEachIndexed { index, ageBean ->
            data.append(ageBean.attributeValueDesc)
            if ((index != size - 1)) {
                data.append("、")
            }
        }
        huibenLikeType.put("collectCount", size)
        huibenLikeType.put("data", data.toString())
        // age is read from UserStorage.lastAgeChange, apart from the age division service.
        val age = UserStorage.lastAgeChange
        jsonObject.put("age", age)
        jsonObject.put("huiben_like_type", huibenLikeType)
        val jsonCollectData = jsonObject.toString()
        Logger2.debug("个性化推荐数据：$jsonCollectData")
        // The whole JSON text becomes the data string of a default 200 reply.
        defCallback(jojoJsCallBack, data = jsonCollectData)
    }

    // region VIP

    @JoJoJsMethod
    fun tmGetVIPInfo(
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // The reply is left to TmGetVipInfoCallback, called when fetchVipList finishes.
        userService.fetchVipList(TmGetVipInfoCallback(jojoJsCallBack))
    }

    // endregion

    @JoJoJsMethod
    fun tmGoToAniBookMainPage(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Replies before navigating. When there is no top activity, nothing opens but the reply
        // has already gone out.
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
        ActivityUtils.getTopActivity()?.let {
            BookNavigationServiceProvider.getService()?.startBookAlbumActivity(it, null, "", "", "")
        }
    }

    /**
     * 跳转到新版商店页面
     */
    @JoJoJsMethod
    fun tmGotoNewShopPage(
        @JoJoJsParameter("referrer") referrer: String,
        @JoJoJsCallBack jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Opens the shop with the page's referrer and a null second argument, then replies 200.
        NewShopHelper.openShop(referrer, null)
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmLogin(
        @JoJoJsParameter("referrer") referrer: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Starts the collector, opens login with the referrer for both referrer arguments, and
        // stores the callback for the collector to answer. No reply is sent here, so the page
        // hears only after a logged-in emission.
        initLoginResultCallback()
        userService.login(funReffer = referrer, pointReffer = referrer)
        loginResultCallback = jojoJsCallBack
    }

    /**
     * 绘本APP打开客服入口。
     */
    @JoJoJsMethod
    fun tmOpenCustomer(@JoJoJsParameter("customerServiceChannel") customerServiceChannel: String?, @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // A null channel from the page falls back to "Android".
        AniBookUtil.contactCustomerService(customerServiceChannel ?: "Android")
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @Deprecated(
        message = "不再使用，请使用新桥",
        replaceWith = ReplaceWith("tmOpenCustomer")
    )
    /**
     * Kept for older pages. It forwards to tmOpenCustomer with the "Android" channel.
     */
    @JoJoJsMethod
    fun tmOpenCustomerService(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        tmOpenCustomer("Android", jojoJsCallBack)
    }

    @JoJoJsMethod
    fun tmOpenDiversionMiniProgram(
        @JoJoJsParameter("miniProgramID") miniProgramID:String,
        @JoJoJsParameter("miniProgramPath") miniProgramPath:String,
        @JoJoJsParameter("miniProgramType") miniProgramType:String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Replies 200 before opening the mini program. Only the id and path are passed to
        // openMiniProgram.
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))

        ShareServiceProvider.getService().openMiniProgram(
            miniProgramID,
            miniProgramPath
        )
    }

    @JoJoJsMethod
    fun tmOpenUrl(
        @JoJoJsParameter("url") url: String,
        @JoJoJsParameter("needNavigation") needNavigation: Double,
        @JoJoJsParameter("orientation") orientation: Double,
        @JoJoJsParameter("title") title: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // needNavigation 0 maps to true, and any other value maps to false.
        val isNeedNavigation = needNavigation.toInt() == 0
        // orientation 1 opens in sensor portrait. Any other value, 0 included, opens in user
        // landscape. Both branches pass the same url, title and navigation flag.
        if (orientation.toInt() == 1) {
            WebNavigationServiceProvider.getService()
                ?.startPayOrderActivity(
                    url,
                    title,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    isNeedNavigation
                )
        } else {
            WebNavigationServiceProvider.getService()
                ?.startPayOrderActivity(
                    url,
                    title,
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                    isNeedNavigation
                )
        }
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmOpenUrlByUC(
        @JoJoJsParameter("url") url: String,
        @JoJoJsParameter("needNavigation") needNavigation: Double,
        @JoJoJsParameter("orientation") orientation: Double,
        @JoJoJsParameter("title") title: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // The URL first goes through UCWebUtil.toUcUrl with an empty second argument.
        val ucUrl = UCWebUtil.toUcUrl(url, "")
        // Both branches use sensor portrait. needNavigation 1 passes false as the navigation flag
        // and any other value passes true.
        if (needNavigation.toInt() == 1) {
            WebNavigationServiceProvider.getService()
                ?.startPayOrderActivity(
                    ucUrl,
                    title,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    false
                )
        } else {
            WebNavigationServiceProvider.getService()
                ?.startPayOrderActivity(
                    ucUrl,
                    title,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    true
                )
        }
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    /**
     * 支付监听。
     */
    @JoJoJsMethod
    fun tmPayListener(@JoJoJsParameter("isPayed") isPayed: Boolean, @JoJoJsCallBack jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Acts only when the user is not yet a VIP and the page reports a payment. The reply below
        // is sent after the fetchVipList call in every case.
        if (!userService.isVip() && isPayed) {
            userService.fetchVipList { vips ->
                if (vips.isNullOrEmpty()) {
                    // If the fetched list is empty, a placeholder VipBean named "TEMPVIP" with
                    // time 0 replaces userAuthList on the current user bean. When there is no user
                    // bean, the ?. call skips this step.
                    val updateVipList = arrayListOf<VipBean>()
                    updateVipList.add(VipBean("TEMPVIP", "", 0L))
                    userService.getUserBean()?.userAuthList = updateVipList
                    Logger2.debug("还没有vip")
                    // BuyVipEvent(true) is posted in both branches, so listeners hear of the
                    // purchase whether or not VIP data came back.
                    EventBus.getDefault().post(BuyVipEvent(true))
                } else {
                    Logger2.debug("已经有vip信息了")
                    EventBus.getDefault().post(BuyVipEvent(true))
                }
            }
        }
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmPlayCommonBtnEffect(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // 播放 WebStyle.commonBtnEffect
        MusicServiceLocator.getMusicService()?.loadSounds(WebStyleIds.commonBtnEffect)
        // Replies 200 right after asking the music service to load the sound. A null service skips
        // the load but still replies.
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmPlayEffect(
        @JoJoJsParameter("soundName") soundName: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Looks up a raw resource named soundName in the current activity's resources. With no
        // current activity resId is null.
        val currentActivity = ActivityTracker.currentActivity()
        val resId = currentActivity?.resources?.getIdentifier(soundName, "raw", AppInfo.bundleID)
        // Only resId 0, meaning no such resource, gives -10001. A null resId skips playback and
        // still answers 200.
        var response = if (resId == 0) {
            CallCocosMethodResponse(code = -10001, data = "", msg = "未找到对应的资源文件")
        } else {
            if (resId != null) {
                // Stops the previous effect first so that two effects never overlap.
                if (soundId != -1){
                    SoundHelper.stopSound(soundId)
                }
                //请进行一次生命周期状态的检测，如果应用退出后不再播放音乐
                if (AppUtils.isAppForeground()) {
                    // Plays only in the foreground. In the background the stopped sound's id stays
                    // in soundId.
                    soundId = SoundHelper.playSound(resId)
                }
            }
            CallCocosMethodResponse(code = 200, data = "", msg = "success")
        }
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmPlayUrlMusic(
        @JoJoJsParameter("musicUrl") musicUrl: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Records the URL before playback so playMusicUrl shows what was last asked for. The
        // second argument to playBgmByUrl is true.
        playMusicUrl = musicUrl
        BackgroundAudioHelper.playBgmByUrl(musicUrl, true)
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmPreparePayPhone(
        @JoJoJsParameter("mallSkuId") mallSkuId: Double,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // The listener must be set before preparePay so its result reaches this page's callback,
        // which TmPreparePayPhoneCallback answers. A later call replaces the listener. mallSkuId
        // is truncated to Int.
        PayServiceLocator.getPayService()?.setListener(TmPreparePayPhoneCallback(jojoJsCallBack))
        PayServiceLocator.getPayService()?.preparePay(mallSkuId.toInt())
    }

    @JoJoJsMethod
    fun tmSaveData(
        @JoJoJsParameter("key") key: String,
        @JoJoJsParameter("value") value: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Overwrites any earlier value for the same key. tmGetData reads it back.
        h5Storage.putString(key, value)
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmSaveImgToAlbum(
        @JoJoJsParameter("base64Image") base64Image: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Decoding and saving run on the IO dispatcher. TmSaveImgToAlbumAction sends the reply.
        scope.launch(Dispatchers.IO) {
            TmSaveImgToAlbumAction(base64Image, jojoJsCallBack)()
        }
    }

    @JoJoJsMethod
    fun tmShareImageToWeChat(
        @JoJoJsParameter("title") title: String,
        @JoJoJsParameter("base64Image") base64Image: String,
        @JoJoJsParameter("scene") scene: Double,
        @JoJoJsParameter("description") description: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        Logger2.info("----------tmShareImageToWeChat----------")
        // The share runs in the background while the reply goes out at once, so 200 does not mean
        // the share succeeded.
        scope.launch(Dispatchers.IO) {
            shareImageToWeChat(base64Image, title, description, scene)
        }
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
        Logger2.info("----------tmShareImageToWeChat----------3")
    }

    @JoJoJsMethod
    fun tmShareToWeChat(
        @JoJoJsParameter("title") title: String,
        @JoJoJsParameter("icon") icon: String,
        @JoJoJsParameter("link") link: String,
        @JoJoJsParameter("scene") scene: Double,
        @JoJoJsParameter("description") description: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Runs on GlobalScope, so cancelling the class scope in onDestroy does not stop it.
        // shareToWeChat gets the callback and sends the reply.
        GlobalScope.launch(Dispatchers.IO) {
            shareToWeChat(icon, link, title, description, scene, jojoJsCallBack)
        }
    }

    @JoJoJsMethod
    fun tmStartFilterMapHttpRequest(
        @JoJoJsParameter("requestUrl") requestUrl: String,
        @JoJoJsParameter("requestType") requestType: Double,
        @JoJoJsParameter("params") params: Map<String, String>,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack,
    ) {
        // Client params are serialized to JSON and URL-encoded with UTF-8 so they fit in a single
        // query value.
        val urlEncode = URLEncoder.encode(
            GsonUtils.toJson(
                ConfigClientParamsUtil.buildClientParams(null)),
            "utf-8"
        )
        // Chooses the separator by whether a query already exists. For example "/api/list" becomes
        // "/api/list?filterExtMapStr=..." and "/api/list?page=1" becomes
        // "/api/list?page=1&filterExtMapStr=...".
        requestHttp(if (requestUrl.contains("?")) {
            "${requestUrl}&filterExtMapStr=$urlEncode"
        } else {
            "${requestUrl}?filterExtMapStr=$urlEncode"
        }, requestType, params,
            jojoJsCallBack
        )
    }

    @JoJoJsMethod
    fun tmStartHttpRequest(
        @JoJoJsParameter("requestUrl") requestUrl: String,
        @JoJoJsParameter("requestType") requestType: Double,
        @JoJoJsParameter("params") params: Map<String, String>,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Passes the arguments to requestHttp unchanged.
        requestHttp(requestUrl, requestType, params, jojoJsCallBack)
    }

    @JoJoJsMethod
    fun tmStartHttpRequestConfigPlatform(
        @JoJoJsParameter("requestUrl") requestUrl: String,
        @JoJoJsParameter("requestType") requestType: Double,
        @JoJoJsParameter("params") params: Map<String, String>,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                // httpUrl is built before any query parameters are added, so the POST branch uses
                // the URL exactly as the page sent it.
                val httpUrlBuilder = requestUrl.toHttpUrl().newBuilder()
                val httpUrl = httpUrlBuilder.build()
                // requestType 0 is GET with params as query parameters. Any other value is POST
                // with params as a JSON body.
                val request: Request = if (requestType.toInt() == 0) {//GET
                    if (params.isNotEmpty()) {
                        params.entries.forEach {
                            httpUrlBuilder.addQueryParameter(it.key, it.value)
                        }
                    }
                    Request.Builder().get().url(httpUrlBuilder.build()).build()
                } else {//POST
                    val payloadJson = GsonUtils.toJson(params).toRequestBody("application/json".toMediaType())
                    Request.Builder().post(payloadJson).url(httpUrl).build()
                }
                // use closes the response after the body is read.
                NetManager.instance.httpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        response.body?.charStream()?.let { reader ->
                            val rawJsonReader = JsonReader(reader)
                            // The body is parsed as NetResponse and serialized again, so the page
                            // gets that structure as the data string of a 200 reply.
                            val netResponse = GsonUtils.getGson().fromJson<NetResponse<Any>>(rawJsonReader, NetResponseJsonType().type)
                            val realData = GsonUtils.getGson().toJson(netResponse)
                            val data = CallCocosMethodResponse(code = 200, data = realData, msg = "success")
                            jojoJsCallBack.result(Gson().toJson(data))
                        }
                    } else {
                        // For a non-2xx status the HTTP status code and message are passed through
                        // as code and msg.
                        val data = CallCocosMethodResponse(code = response.code, data = "请求失败", msg = response.message)
                        jojoJsCallBack.result(Gson().toJson(data))
                    }
                }
            } catch (e: Exception) {
                // Exceptions from URL parsing, I/O or JSON parsing all answer -1 with the
                // exception message.
                Logger2.error(e)
                val data = CallCocosMethodResponse(code = -1, data = "请求失败", msg = e.message ?: "")
                jojoJsCallBack.result(Gson().toJson(data))
            }
        }
    }

    @JoJoJsMethod
    fun tmStopMusic(@JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        // Pauses the background music, then clears the recorded URL to "" rather than null. Story
        // audio is stopped too before the reply.
        BackgroundAudioHelper.pauseBgm()
        playMusicUrl = ""
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        BackgroundAudioHelper.stopStoryAudio()
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmSubscribe(
        @JoJoJsParameter("mallSubscribeCheckoutUrl") mallSubscribeCheckoutUrl: String,
        @JoJoJsParameter("subscribeType") subscribeType: String,
        @JoJoJsParameter("bizProductFlag") bizProductFlag: String,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // The status listener is registered before the checkout page opens, so SubscribeCallback
        // can answer once the subscription status changes.
        PayServiceLocator.getPayService()?.setStatusListener(SubscribeCallback(jojoJsCallBack))
        WebNavigationServiceProvider.getService()?.startSubscribeWebView(
            UCWebUtil.toUcUrl(mallSubscribeCheckoutUrl,""),
            "订单支付",
            "商店入口",
            bizProductFlag, subscribeType
        )
    }

    @JoJoJsMethod
    fun tmTrackEvent(
        @JoJoJsParameter("eventName") eventName: String,
        @JoJoJsParameter("eventProperty") eventProperty: LinkedTreeMap<String,String>,
        @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Forwards the event name and the properties map unchanged, then replies 200.
        AnalyticsUtils.trackEvent(eventName,eventProperty)
        val response = CallCocosMethodResponse(code = 200, data = "", msg = "success")
        jojoJsCallBack.result(Gson().toJson(response))
    }

    @JoJoJsMethod
    fun tmWriteAddressCallback(
        @JoJoJsParameter("isComplete") isComplete: Boolean,
        @JoJoJsCallBack jojoJsCallBack: JoJoJsAsyncCallBack
    ) {
        // Posts Update7DayStatusEvent with the page's isComplete flag and answers with the default
        // 200 reply.
        EventBus.getDefault().post(
            Update7DayStatusEvent(
                isComplete = isComplete
            )
        )
        defCallback(jojoJsCallBack)
    }

    // endregion

}
