/*
 * Routes an ad bean to its destination after optional parent verification and login, and loads ad
 * configs from the config client. showDialogAd and showActivityAd enter at step1, which may show a
 * parent-verify dialog and then calls checkLoginAndRoute. That method either calls step3 at once
 * or starts a login and parks the ad in a channel. The init collector takes the ad back out on a
 * login-success event and resumes at step3, which picks exactly one destination. The getters wrap
 * config-client callbacks, parse JSON with Gson, report an empty configValue to analytics and
 * answer null on failure.
 */
package com.jaltetro.huiben.ad

import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.EncodeUtils
import com.google.common.reflect.TypeToken
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.BusinessChannelMessage
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.ConfigAdTarget
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.bean.applyConfigClient
import com.jaltetro.huiben.service.sdk.DeepLinkHandler
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.getActivityService as activityService
import com.jaltetro.huiben.service.jservice.dialogService
import com.jaltetro.huiben.service.jservice.getShareService as shareService
import com.jaltetro.huiben.service.jservice.getWebNavigationService as webNavigationService
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.service.PayServiceLocator.getPayService as payService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ConfigClientParamsUtil
import com.jaltetro.huiben.util.UCWebUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CommonAdService {

    /**
     * Resolved through the router proxy on first access; the init coroutine is normally the first
     * user.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * All parked sends and the user-event collector run in this one main-thread scope for the
     * lifetime of the instance.
     */
    private var scope = MainScope()

    /**
     * A rendezvous channel with no buffer: send suspends until the collector calls receive, so a
     * parked ad lives only inside the suspended sender coroutine.
     */
    private val channel = Channel<BusinessChannelMessage>()

    /**
     * The sender currently parked in the channel; cancelling it discards that ad, so at most one
     * ad waits for login.
     */
    private var pendingSend: Job? = null

    init {
        scope.launch {
            // collectLatest cancels the handling of the previous event, including a pending
            // receive, when a new event arrives.
            userService.observeUserEvent()
                .collectLatest { userEvent ->
                    for (activity in ActivityTracker.getActivityList()) {
                        // While either of these activities is in the tracked list, the event is
                        // dropped and any parked ad keeps waiting in the channel.
                        if (activity::class.java.simpleName == "SettingActivity" ||
                            activity::class.java.simpleName == "CommonWebViewActivity"
                        ) {
                            Logger2.e("非广告弹出页面, ${activity::class.java.simpleName}")
                            return@collectLatest
                        }
                    }
                    when (userEvent.state) {
                        UserState.EVENT_LOGIN_SUCCESS -> {
                            // Only logins started by checkLoginAndRoute pass this referrer, so
                            // other logins never release a parked ad.
                            if (userEvent.reffer == "广告入口") {
                                repeat(1) {
                                    // Suspends until a sender exists; the received ad goes
                                    // straight to step3, skipping parent verification and the
                                    // login check, which ran before it was parked.
                                    channel.receive().run {
                                        step3(wxH5AdBean, businessParams, trackMessageLifecycle)
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Suspends while the tracking URL is built; a null bean yields an empty string.
     */
    private suspend fun appendTrackMessage(adBean: WxH5AdBean?, adLinkUrl: String?): String {
        return adBean?.getAdTrackLinkUrl(adLinkUrl) ?: ""
    }

    /**
     * Only cancellation is logged here; normal completion passes null, and other failures reach
     * the coroutine's handler instead.
     */
    private fun logCancellationError(e: Throwable?) {
        if (e is CancellationException) {
            Logger2.i("coroutineScope is canceled")
        }
    }

    /**
     * continueGo runs only in STARTED or RESUMED; it is checked after the suspending URL build
     * because the owner may have stopped meanwhile.
     */
    private fun checkLifecycleThen(trackMessageLifecycle: Lifecycle, continueGo: () -> Unit) {
        if (trackMessageLifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true)
            continueGo.invoke()
        else
            Logger2.i("checkTrackMessageLifecycleIsValid=false,currentState=${trackMessageLifecycle.currentState}")
    }

    private fun gotoMiniprogram(
        handler: CoroutineExceptionHandler,
        adBean: WxH5AdBean,
        trackMessageLifecycle: Lifecycle
    ) {
        // Launched in the lifecycle's scope, so destroying the owner cancels the URL build and the
        // launch.
        trackMessageLifecycle.coroutineScope.launch(handler) {
            var path = adBean.link_miniprogram
            // For example, link_miniprogram "pages/a" with an ad_link becomes "pages/a?webUrl="
            // plus the encoded, tracked link.
            if (!adBean.ad_link.isNullOrBlank()) {
                // The path gets a webUrl query built from the tracked ad_link through EncodeUtils.urlEncode;
                // without ad_link the bare link_miniprogram is used.
                path = "${adBean.link_miniprogram}?webUrl=" + EncodeUtils.urlEncode(
                    appendTrackMessage(adBean, adBean.ad_link)
                )
            }
            Logger2.e("miniProgram---path : %s", path)
            checkLifecycleThen(trackMessageLifecycle) {
                // The !! relies on step3 having checked ID_miniprogram as non-blank before calling
                // here.
                shareService()
                    .openMiniProgram(adBean.ID_miniprogram!!, path.orEmpty())
            }
        }.invokeOnCompletion { e -> logCancellationError(e) }
    }

    private fun loginState(
        adBean: WxH5AdBean,
        params: BusinessParams?,
        trackMessageLifecycle: Lifecycle
    ) {
        // Replacing the previous sender keeps only the newest ad pending.
        pendingSend?.cancel()
        pendingSend = scope.launch {
            // Suspends until the init collector receives after a matching login success; if none
            // comes, it stays parked until cancelled.
            channel.send(BusinessChannelMessage(adBean, params, trackMessageLifecycle))
        }
    }

    private fun showParentVariationDialog(window: Window?, callback: () -> Unit) {
        // A null window skips verification entirely and continues at once.
        if (window == null) {
            callback.invoke()
            return
        }

        // When dialogService returns null, no dialog is shown and the callback is never invoked.
        val parentVerify =
            dialogService()?.createParentVerify("广告位") {
                callback.invoke()
            }
        // The top activity must be a FragmentActivity for this cast; the tag is this class's
        // simple name.
        parentVerify?.circle((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)
            ?.setTag(CommonAdService::class.java.simpleName)
            ?.show()
    }

    private fun step1(
        window: Window?,
        trackMessageLifecycle: Lifecycle,
        adBean: WxH5AdBean,
        params: BusinessParams?
    ) {
        // 家长验证
        if (adBean.parents_verification_if) {
            // The flow continues only through the lambda given to the verify dialog.
            showParentVariationDialog(window) {
                checkLoginAndRoute(adBean, params, trackMessageLifecycle)
            }
        } else {
            checkLoginAndRoute(adBean, params, trackMessageLifecycle)
        }
    }

    private fun checkLoginAndRoute(
        adBean: WxH5AdBean,
        params: BusinessParams?,
        trackMessageLifecycle: Lifecycle
    ) {
        // 判断是否需要登陆
        if (adBean.login_if == false && adBean.pay_sku_id.isNullOrBlank()) {
            step3(adBean, params, trackMessageLifecycle)
        } else if (!userService.isLogin()) {
            // Login is started first, then the ad is parked; the collector resumes it at step3
            // when the "广告入口" login-success event arrives.
            userService.login(funReffer = "广告入口", pointReffer = "广告入口")
            loginState(adBean, params, trackMessageLifecycle)
        } else {
            step3(adBean, params, trackMessageLifecycle)
        }
    }

    /**
     * Branches are tried in a fixed order: router deep link, mini program (or its QR and web
     * fallbacks), subscription page, pay, and finally the plain web page.
     */
    private fun step3(
        adBean: WxH5AdBean,
        params: BusinessParams?,
        trackMessageLifecycle: Lifecycle
    ) {
        // The try/catch below covers only synchronous work; exceptions inside the launched
        // coroutines reach this handler and are logged.
        val handler = ErrorLoggingHandler(CoroutineExceptionHandler)
        try {
            // Links with this prefix go only to the deep-link handler; no other branch is tried.
            if (adBean.ad_link?.startsWith("anibook-router") == true) {
                DeepLinkHandler.handleDeepLink(adBean.ad_link!!)
                return
            }

            // 小程序id和链接都有值时，判断是否安装了微信，没安装跳网页支付，有安装跳启动小程序
            if (!adBean.ID_miniprogram.isNullOrBlank() &&
                !adBean.link_miniprogram.isNullOrBlank()
            ) {
                // 启动小程序有两种方式
                // 1.后台返回带webUrl的链接
                // 2.后台不带链接，传特定的webUrl
                if (shareService().isShareSupported()) {
                    // 后台是否拼接有自己的webUrl
                    if (adBean.hasPointXcxUrl == true) {
                        // The backend's ad_link is used as the path unchanged, without tracking
                        // being added.
                        shareService()
                            .openMiniProgram(adBean.ID_miniprogram!!, adBean.ad_link.orEmpty())
                    } else {
                        // Here the path is built locally from link_miniprogram with a tracked
                        // webUrl.
                        gotoMiniprogram(handler, adBean, trackMessageLifecycle)
                    }
                } else {
                    // The QR dialog needs a current activity and a non-null link_without_wechat;
                    // otherwise nothing is shown.
                    if (adBean.neeShowQR == true) {
                        activityService()?.getCurrentActivity()?.let { activity ->
                            if (adBean.link_without_wechat != null) {
                                dialogService()?.createWechatAdDialog(
                                    adBean, params?.wechatDialogInteraction
                                )
                                    ?.let { fragment ->
                                        fragment.show(
                                            (activity as FragmentActivity).supportFragmentManager,
                                            "dialog:follow_qr_code_dialog"
                                        )
                                    }
                            }
                        }
                    } else {
                        // 没安装微信，跳网页支付
                        if (adBean.link_without_wechat.isNullOrBlank()) {
                            // A blank fallback link ends the flow silently.
                            return
                        }
                        // The tracked fallback link is passed through UCWebUtil.buildUrl with the
                        // bean's channel before the page opens.
                        trackMessageLifecycle.coroutineScope.launch(handler) {
                            val toUrl = UCWebUtil.buildUrl(
                                appendTrackMessage(
                                    adBean,
                                    adBean.link_without_wechat
                                ), adBean.channel
                            )
                            checkLifecycleThen(trackMessageLifecycle) {
                                webNavigationService()
                                    ?.startPayOrderActivity(
                                        toUrl,
                                        adBean.webTitle ?: "",
                                        hideTitleBar = adBean.hide_title_if,
                                        needCheckReturn = adBean.is_web_check_return
                                    )
                            }
                        }.invokeOnCompletion { e ->
                            logCancellationError(e)
                        }
                    }
                }
            } else if (!adBean.pay_sku_id.isNullOrBlank() &&
                !adBean.subscriptionType.isNullOrEmpty()
            ) {//pay_sku_id有值并且subscriptionType有值 就跳转定制化web页面
                // Both pay_sku_id and subscriptionType must be non-empty to open the subscription
                // page.
                webNavigationService()?.startSubscribeWebView(
                    UCWebUtil.buildUrl(adBean.getSubcribeUrl(), adBean.channel),
                    "订单支付",
                    "广告入口",
                    "hb-subscribe",
                    adBean.subscriptionType!!
                )
            } else if (!adBean.pay_sku_id.isNullOrBlank()) {
                adBean.pay_sku_id?.let {
                    // toInt throws NumberFormatException for a non-numeric sku, which the catch
                    // below logs.
                    payService()?.preparePay(it.toInt())
                }
            } else {
                // Default path: open ad_link as a web page, adding query parameters only when they
                // are absent.
                var url = adBean.ad_link
                // Example: "page" becomes "page?orderSource=CARTOON" and "page?a=1" becomes
                // "page?a=1&orderSource=CARTOON"; a link already containing "orderSource=" is left
                // as is.
                if (adBean.group_purchase == true) {
                    if (!url.isNullOrEmpty()) {
                        val indexOf = url.indexOf("orderSource=")
                        if (indexOf == -1) {
                            url =
                                url + (if (url.indexOf("?") == -1) "?orderSource=CARTOON" else "&orderSource=CARTOON")
                        }
                    }
                }
                // Applied after orderSource, so a group-purchase "page" with referrer r becomes
                // "page?orderSource=CARTOON&referrer=r".
                if (!adBean.localReferrer.isNullOrBlank()) {
                    if (!url.isNullOrEmpty()) {
                        val indexOf = url.indexOf("referrer=")
                        if (indexOf == -1) {
                            url += if (url.indexOf("?") == -1) "?referrer=" + adBean.localReferrer else "&referrer=" + adBean.localReferrer
                        }
                    }
                }
                trackMessageLifecycle.coroutineScope.launch(handler) {
                    val toUrl =
                        if (!userService.isLogin()) {
                            UCWebUtil.buildGuestUrl(
                                appendTrackMessage(adBean, url), adBean.channel
                            )
                        } else {
                            UCWebUtil.buildUrl(
                                appendTrackMessage(adBean, url), adBean.channel
                            )
                        }
                    // The page opens only if the owner is still at least STARTED after the tracked
                    // URL is built.
                    checkLifecycleThen(trackMessageLifecycle) {
                        webNavigationService()
                            ?.startPayOrderActivity(
                                toUrl,
                                adBean.webTitle ?: "",
                                hideTitleBar = adBean.hide_title_if,
                                needCheckReturn = adBean.is_web_check_return
                            )
                    }
                }.invokeOnCompletion { e ->
                    logCancellationError(e)
                }
            }
        } catch (e: AdGetTrackMessageRunException) {
            // These catches run only for exceptions thrown before or outside the launched
            // coroutines.
            Logger2.logThrowable(e)
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    /**
     * 获取完整的广告配置信息
     */
    fun <T : ConfigAdTarget?> getAdConfig(
        configKey: String,
        clazz: Class<T>,
        callback: (T?) -> Unit
    ) {
        // Client params are built with a null argument on every call in this class.
        JoJoConfigClient.getConfigInfoWithKeyNew(
            configKey, ConfigClientParamsUtil.buildClientParams(null),
            object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                override fun onStart() {
                }

                override fun onResult(data: JsonElement?) {
                    // A null or JSON-null payload falls to the elvis branch and answers null
                    // without a report; the elvis never fires otherwise, because invoke returns
                    // Unit.
                    data?.takeUnless { it.isJsonNull }?.run {
                        val configValue = asJsonObject.getAsJsonObject("configValue")
                        // A missing or empty configValue is reported to analytics and answered with
                        // null; a null payload returns null without a report.
                        if (configValue != null && configValue.size() != 0) {
                            // Only the configValue object is deserialized into clazz; the
                            // surrounding metadata is ignored.
                            callback.invoke(
                                GsonUtils.fromJson(
                                    configValue.toString(),
                                    clazz
                                )
                            )
                        } else {
                            AnalyseUtil.appViewScreen {
                                this["\$element_name"] = configKey
                                this["fail_reason"] = "configValue为空"
                            }
                            callback.invoke(null)
                        }
                    } ?: callback.invoke(null)
                }

                // The failure is reported with its message, or an empty reason when the message is
                // null, then logged, then answered with null.
                override fun onFail(msg: String?, e: Throwable) {
                    AnalyseUtil.appViewScreen {
                        this["\$element_name"] = configKey
                        this["fail_reason"] = msg ?: ""
                    }
                    Logger2.d(e, msg)
                    callback.invoke(null)
                }
            })
    }


    /**
     * 获取完整的广告配置信息
     */
    fun getAdConfigInfo(configKey: String, callback: (WxH5AdBean?) -> Unit) {
        JoJoConfigClient.getConfigInfoWithKeyNew(
            configKey, ConfigClientParamsUtil.buildClientParams(null),
            object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                override fun onStart() {}
                override fun onResult(data: JsonElement?) {
                    // a config the centre has not comes as JSON null
                    if (data == null || data.isJsonNull) {
                        callback(null)
                        return
                    }
                    // The whole payload is parsed as a ConfigClientBean and converted by
                    // applyConfigClient.
                    val configClientBean: ConfigClientBean =
                        GsonUtils.fromJson(data.toString(), ConfigClientBean::class.java)
                    // A null configValue is reported, but the callback still receives whatever
                    // applyConfigClient returns.
                    if (configClientBean.configValue == null){
                        AnalyseUtil.appViewScreen {
                            this["\$element_name"] = configKey
                            this["fail_reason"] = "configValue为空"
                        }
                    }
                    callback(configClientBean.applyConfigClient())
                }

                // Unlike the other getters, a failure here is neither reported nor logged.
                override fun onFail(msg: String?, e: Throwable) {
                    callback(null)
                }
            }
        )
    }

    /**
     * 获取广告配置信息列表
     */
    fun getAdConfigInfoList(
        configKey: String,
        ruleAmount: Int,
        callback: (MutableList<WxH5AdBean>?) -> Unit
    ) {
        // The request asks for ruleAmount rules.
        JoJoConfigClient.getRuleListWithKeyNew(
            configKey,
            ruleAmount,
            ConfigClientParamsUtil.buildClientParams(null),
            object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                override fun onStart() {}
                override fun onResult(data: JsonElement?) {
                    // a config the centre has not comes as JSON null
                    if (data == null || data.isJsonNull) {
                        callback(null)
                        return
                    }
                    // Guava's TypeToken captures the generic List<ConfigClientBean> type for Gson.
                    val type = object : TypeToken<List<ConfigClientBean>>() {}.getType()
                    val jsonBeanList = GsonUtils.getGson().fromJson<List<ConfigClientBean>>(data, type)
                    val wxH5ADList: MutableList<WxH5AdBean> = ArrayList()
                    // Beans whose conversion returns null are dropped, so a present payload yields
                    // a list, possibly empty, never null.
                    for (i in jsonBeanList.indices) {
                        val wxH5AdBean = jsonBeanList[i].applyConfigClient()
                        wxH5AdBean?.let { wxH5ADList.add(it) }
                    }
                    callback(wxH5ADList)
                }

                override fun onFail(msg: String?, e: Throwable) {
                    AnalyseUtil.appViewScreen {
                        this["\$element_name"] = configKey
                        this["fail_reason"] = msg ?: ""
                    }
                    callback(null)
                }
            }
        )
    }

    /**
     * 获取广告位下的所有配置
     */
    fun <T> getAllConfigByLocation(configKey: String, clazz: Class<T>, callback: (List<T>?) -> Unit) {
        // Unlike getAdConfig, each entry object as a whole is deserialized into clazz, not just
        // its configValue.
        JoJoConfigClient.getAllConfigByAdLocation(
            configKey, ConfigClientParamsUtil.buildClientParams(null),
            object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                override fun onStart() {}
                override fun onResult(data: JsonElement?) {
                    if (data == null || data.isJsonNull) {
                        callback.invoke(null)
                        return
                    }
                    // 没有configValue的配置被跳过
                    val adConfigList = data.asJsonArray
                        .map {
                            val configStr = it.asJsonObject
                            // The configValue lookup decides only whether the entry is kept.
                            val configValue = configStr.getAsJsonObject("configValue") ?: return@map null
                            return@map GsonUtils.getGson().fromJson(
                                configStr,
                                clazz
                            )
                        }.filterNotNull()
                    callback.invoke(adConfigList)
                }

                override fun onFail(msg: String?, e: Throwable) {
                    AnalyseUtil.appViewScreen {
                        this["\$element_name"] = configKey
                        this["fail_reason"] = msg ?: ""
                    }
                    Logger2.d(e, msg)
                    callback.invoke(null)
                }
            })
    }


    /**
     * 获取广告对象
     */
    fun <T : ConfigAdTarget> getFullAdConfigBean(
        configKey: String,
        clazz: Class<T>,
        callback: (FullAdBean<T>?) -> Unit
    ) {
        JoJoConfigClient.getConfigInfoWithKeyNew(
            configKey, ConfigClientParamsUtil.buildClientParams(null),
            object : JoJoConfigClient.OnConfigCallback<JsonElement> {
                override fun onStart() {}

                override fun onResult(data: JsonElement?) {
                    // a config the centre has not comes as JSON null
                    if (data == null || data.isJsonNull) {
                        callback(null)
                        return
                    }
                    val configObject = data.asJsonObject
                    // Metadata is read from the top-level object, while the typed config comes
                    // from configValue.
                    val configValue = configObject.getAsJsonObject("configValue")
                    // Missing or empty configValue is reported and answered with null, so a non-null
                    // FullAdBean always has a config set.
                    if (configValue == null || configValue.size() == 0) {
                        AnalyseUtil.appViewScreen {
                            this["\$element_name"] = configKey
                            this["fail_reason"] = "configValue为空"
                        }
                        callback(null)
                        return
                    }
                    val fullAdBean = FullAdBean<T>()
                    // Absent fields leave the matching property null.
                    fullAdBean.adId = configObject.get("adId")?.asString
                    fullAdBean.name = configObject.get("name")?.asString
                    fullAdBean.configKey = configObject.get("configKey")?.asString
                    fullAdBean.channel = configObject.get("channel")?.asString

                    // The configValue is deserialized separately into clazz and stored on the
                    // bean.
                    val config = GsonUtils.fromJson(
                        configValue.toString(),
                        clazz
                    )
                    fullAdBean.configValue = config
                    callback(fullAdBean)
                }

                override fun onFail(msg: String?, e: Throwable) {
                    AnalyseUtil.appViewScreen {
                        this["\$element_name"] = configKey
                        this["fail_reason"] = msg ?: ""
                    }
                    Logger2.d(e, msg)
                    callback(null)
                }
            })
    }

    /**
     * Registered under the exception-handler key, so launch uses it for uncaught failures and only
     * logs them.
     */
    class ErrorLoggingHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.logThrowable(exception)
        }
    }

    fun showDialogAd(
        dialog: DialogFragment,
        trackMessageLifecycle: Lifecycle,
        adBean: WxH5AdBean,
        params: BusinessParams?
    ) {
        // The dialog's window is null until the dialog is created, in which case parent
        // verification is skipped.
        step1(dialog.dialog?.window, trackMessageLifecycle, adBean, params)
    }

    fun showActivityAd(
        activity: FragmentActivity,
        trackMessageLifecycle: Lifecycle,
        adBean: WxH5AdBean,
        params: BusinessParams?
    ) {
        // The activity's window is passed, so verification follows the bean's
        // parents_verification_if flag.
        step1(activity.window, trackMessageLifecycle, adBean, params)
    }
}
