/*
 * Runs the app's startup wiring for third-party and in-house SDKs, split between attach (early,
 * main process only) and doInitDelay (later, with per-process branches for the main process and
 * the picture-book process). Most setup calls run on the calling thread, while crash reporting,
 * remote logging, the GarveTo domain environment and analytics are moved onto IO coroutines in a
 * MainScope that the class owns. The class also serves as the DatabaseHolder, building the Room
 * database once and caching it. It keeps analytics user tags in step with login state by
 * re-tagging after analytics init and on each login or logout event.
 */
package com.jaltetro.huiben.service.sdk

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.room.Room
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant
import cn.ralneza.tools.garveto.GarveToManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.huawei.agconnect.AGConnectInstance
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.AuthAdBean
import com.jaltetro.huiben.ad.bean.ComplianceThirdSwitchAD
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.ad.bean.MarketingAd
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.database.AppDatabase
import com.jaltetro.huiben.database.DbMigration
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.BsHostSwitch
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.player.ella.DeviceIdUtils
import com.jaltetro.huiben.player.ella.EllaBridge
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.DatabaseHolder
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.getTaskProgressService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.NewShopHelper
import com.jaltetro.huiben.util.ProcessNameUtils
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.sensors.SensorParams
import com.jaltetro.lib.sensors.SensorsHelper
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import logging.Logger2
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import router.RouterInitializer
import deviceid.SdkInitializer
import v4.LogAdapter

class SdkPreInitImpl : DatabaseHolder {

    /**
     * MainScope dispatches on the main thread by default, so launches without an explicit
     * dispatcher (the login listener, the picture-book process sensors init) start on the main
     * thread.
     */
    private var scope: CoroutineScope = MainScope()
    /**
     * Starts from the global Utils application and is overwritten by attach and doInitDelay;
     * getAppDatabase dereferences it with !!, so it must be non-null before the database is
     * requested.
     */
    private var appContext: Context? = Utils.getApp()?.applicationContext
    private var appDatabase: AppDatabase? = null
    /**
     * Holds the last vip tag that was registered, so that logging out can remove exactly that tag
     * from the analytics tag set.
     */
    private var vipTag: String? = null
    /**
     * Resolved lazily through the router on first use, so the route service has to be reachable by
     * the time any method touches the user service.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    //需要取消适配的Activity
    private val cancelAdaptActivities = arrayListOf(
        "com.quanozo.saassdk.EllaReaderActivity",
        "com.mobile.auth.gatewayauth.LoginAuthActivity",//阿里云
        "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity",//阿里云认证页
        "com.mobile.auth.gatewayauth.PrivacyDialogActivity",//阿里云协议弹窗页
        "com.jaltetro.huiben.anibook.jojo.pic.PictureBooksActivity",// 图书
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountManagerActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.unbind.PhoneUnbindActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind.BindOtherPhoneActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.NationalCodeActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.PhoneCheckActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.ChangePhoneActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiPhoneBindActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind.WechatBindActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WeChatLoginActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.unbind.WeChatUnbindActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramLoginActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check.WechatCheckActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change.ChangeWechatActivity",
        "com.jaltetro.lib.webview.WebViewActivity",
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity", //透明页
        "com.blankj.utilcode.util.UtilsTransActivity",
    )

    /**
     * Excludes the listed activities from AutoSize scaling in two ways: by registering their
     * classes with the external adapt manager, and by cancelling adaptation on their resources
     * when one of them is created.
     */
    private fun configureAutoSize() {
        // 需要取消适配的Activity
        cancelAdaptActivities.forEach {
            // Each name is loaded through the tracked context's class loader; a class that is not
            // on the classpath throws, and the error is logged and skipped so the other names
            // still register.
            try {
                AutoSizeConfig.getInstance()
                    .externalAdaptManager.addCancelAdaptOfActivity(
                        ActivityTracker.getContext().classLoader.loadClass(it)
                    )
            } catch (e: Exception) {
                Logger2.logThrowable(e)
            }
        }
        // Scaling uses the full device size and is based on height rather than width.
        AutoSizeConfig.getInstance().isUseDeviceSize = true
        AutoSizeConfig.getInstance().isBaseOnWidth = false

        // This callback compares class names as strings, so it also covers listed activities whose
        // class could not be loaded above.
        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity) {
                super.onActivityCreated(activity)
                if (cancelAdaptActivities.contains(activity.javaClass.name)) {
                    AutoSizeCompat.cancelAdapt(activity.resources)
                }
            }
        })
    }

    /**
     * Debug builds use the debug key and pass the debug flag. The device id is fetched by a
     * suspend call, which is why this runs inside the IO coroutine in doInitDelay.
     */
    private suspend fun initBugly(context: Context) {
        CrashReporter.init(
            context,
            if (AppUtils.isAppDebug()) AppInfo.buglyDebugKey else AppInfo.buglyKey,
            AppInfo.channel,
            AppInfo.versionName,
            context.packageName,
            DeviceUtils.getModel(),
            AppUtils.isAppDebug(),
            AniBookUtil.fetchDeviceId()
        )
    }

    /**
     * Hands the config client the product credentials, the debug flag and a network client that
     * reuses the app's shared Retrofit and OkHttp instances.
     */
    private fun initJoJoConfig() {
        JoJoConfigClient.init(
            AppInfo.productKey,
            AppInfo.productSecretKey,
            AppUtils.isAppDebug(),
            SdkNetworkClient()
        )
        JoJoConfigClient.setAppChannel(AppInfo.channel)
        // Environment codes are DEV=2, FAT=1, UAT=3, and 0 for anything else, including RELEASE.
        // initGarveTo uses the same table, so keep the two in step.
        JoJoConfigClient.switcherEnvironment(
            when (AppEnvServiceProvider.get().getAppEnv()) {
                "DEV" -> 2
                "FAT" -> 1
                "UAT" -> 3
                else -> 0
            }
        )
    }

    /**
     * The device id is always sent; uid is the logged-in user id, or the device id when that id is
     * null or empty. A logged-out user therefore sends the same value for both.
     */
    private suspend fun initDelayXLogSdk(context: Context) {
        val deviceId = AniBookUtil.fetchDeviceId()
        var uid = AniBookUtil.fetchDeviceId()
        if (!userService.getUserId().isNullOrEmpty()) {
            uid = userService.getUserId() ?: ""
        }
        // Environment names map one-to-one to upload environments; any unlisted name, RELEASE
        // included, goes to the release upload environment.
        val logEnv = when (AppEnvServiceProvider.get().getAppEnv()) {
            "DEV" -> UploadConstant.UploadEnv.ENV_DEV
            "FAT" -> UploadConstant.UploadEnv.ENV_FAT
            "UAT" -> UploadConstant.UploadEnv.ENV_UAT
            else -> UploadConstant.UploadEnv.ENV_RELEASE
        }
        LogManager.initXLog(
            deviceId,
            uid,
            logEnv,
            14,
            60L,
            NetManager.instance.getOkHttpClient(),
            EnvironmentManager.get(BsHostSwitch),
            "jaltetro-log-client-mt"
        )
    }

    /**
     * Registers the bridge that DeviceIdUtils uses to get the API environment name, the device id
     * without suspending, and an HTTP client.
     */
    private fun registerEllaProvider() {
        DeviceIdUtils.register(object : EllaBridge {
            override fun getEnvName(): String {
                return EnvironmentManager.get(RalnezaApiEnvImpl)
            }

            override fun getAniBookInfo(): String {
                return AniBookUtil.getDeviceIdNotSuspend()
            }

            // newBuilder keeps the shared client's settings, but setting cache to null gives this
            // bridge a client with no response cache.
            override fun createHttpClient(): OkHttpClient {
                return NetManager.instance.getOkHttpClient().newBuilder().cache(null).build()
            }

        })
    }

    private fun initRouter(context: Context) {
        RouterInitializer.init(context)
    }

    /**
     * Uses the same environment code table as initJoJoConfig; for example, FAT becomes 1 and any
     * unknown name becomes 0.
     */
    private fun initGarveTo(context: Context) {
        // 初始化域名环境
        val initEnv = when (AppEnvServiceProvider.get().getAppEnv()) {
            "DEV" -> 2
            "FAT" -> 1
            "UAT" -> 3
            else -> 0
        }
        GarveToManager.init(initEnv, context)
        Logger2.log("[ [ \"https://res-public.example\", \"https://res-public-b.example\", \"https://res-public-c.example\" ] ]")
    }

    /**
     * Re-applies user tags on both login success and logout success and only logs for other
     * states. collectLatest cancels unfinished handling when a new state arrives, but the tag
     * update itself does not suspend.
     */
    private fun listenerLogin() {
        scope.launch {
            userService.getLoginState().collectLatest {
                when (it.state) {
                    UserState.EVENT_LOGIN_SUCCESS -> userPubTagAnalyse()
                    UserState.EVENT_LOGINOUT_SUCCESS -> userPubTagAnalyse()
                    else -> Logger2.log("仅处理登入登出")
                }
            }
        }
    }

    /**
     * The order matters here. The config client and Logger2 are set up before the rest, and the
     * WebView data directory suffix has to be set before this process creates any WebView.
     */
    override fun doInitDelay(context: Context) {
        // The AGConnect instance is initialized only when none exists yet, so a second call does
        // nothing.
        if (AGConnectInstance.getInstance() == null) AGConnectInstance.initialize(context)
        initJoJoConfig()
        Logger2.init(LogAdapter())
        registerEllaProvider()

        DeviceIdSdk.init()
        InfoManager.init(context)
        appContext = context.applicationContext
        // From API 28 a WebView data directory cannot be shared between processes, so every
        // process whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = ProcessUtils.getCurrentProcessName()
            if (context.packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        userService.init(context)

        // Main-process-only work: UI scaling, ad config cache and preload, the database, the
        // router and the background SDKs.
        if (ProcessNameUtils.isMainProcess(context)) { // main process
            Logger2.log("doInitDelay")

            configureAutoSize()

            registerRemoteConfigs()

            // Called for its side effects of creating and caching the database and checking free
            // disk space; the returned instance is not needed here.
            getAppDatabase()
            // These steps run one after another on IO, so crash reporting starts only after the
            // task progress refresh returns, and logging and GarveTo start after that.
            scope.launch(Dispatchers.IO) {
                getTaskProgressService().refresh()
                initBugly(context)
                initDelayXLogSdk(context)
                initGarveTo(context)
            }
            NewShopHelper.init(context)

            initRouter(context)
            WebNavigationServiceProvider.get()?.finishWebNavigation()
        }
        // Only the picture-book process initializes analytics here; the empty callback is left as
        // the extension point.
        if (ProcessNameUtils.getProcessName() == "com.jaltetro.huiben:AniBookProcess") { // :AniBookProcess
            scope.launch {
                initSensorsDelay(context) {
                    //扩展点
                }
            }
        }

        // Runs in every process, after the process-specific branches.
        ShareServiceProvider.get().initWeChat(context)
    }


    /**
     * Runs before doInitDelay. In the main process it starts the reading timer and applies
     * AutoSize exclusions early, and doInitDelay applies them again later.
     */
    override fun attach(context: Context) {
        appContext = context.applicationContext
        if (ProcessNameUtils.isMainProcess(context)) { // main process
            ReadTimeStateHolder.get()?.startTimer()
            configureAutoSize()
        }
    }

    /**
     * Returns the cached database when one exists. The free-space check runs on every call: below
     * 100 * 1024 * 1024 = 104,857,600 bytes, Glide's disk cache is cleared on IO, without waiting
     * for it to finish.
     */
    override fun getAppDatabase(): AppDatabase {
        val fileSize = FileUtils.getFsAvailableSize(appContext!!.filesDir.path)
        if (fileSize < 100 * 1024 * 1024) {
            scope.launch(Dispatchers.IO) {
                com.bumptech.glide.Glide.get(appContext!!).clearDiskCache()
            }
        }
        appDatabase?.let { return it }
        // The first call builds the database file with every migration from version 1 up to 7, so
        // each step in that chain can be applied when an older file is upgraded.
        val build = Room.databaseBuilder(appContext!!, AppDatabase::class.java, "Anibook.db")

        val roomDatabase = build.addMigrations(DbMigration.migration1To2)
            .addMigrations(DbMigration.migration2To3)
            .addMigrations(DbMigration.migration3To4)
            .addMigrations(DbMigration.migration4To5)
            .addMigrations(DbMigration.migration5To6)
            .addMigrations(DbMigration.migration6To7)
            .build()
        appDatabase = roomDatabase
        return roomDatabase
    }

    /**
     * Analytics setup and the first tagging run on IO. The login listener and the callback run
     * only after that block returns, back in the caller's context.
     */
    override suspend fun initSensorsDelay(
        context: Context,
        initFinishCallback: () -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            val isDebug = AppUtils.isAppDebug()
            val env = AppEnvServiceProvider.get().getAppEnv()
            // The matrix project URL is used only for a non-debug build in the RELEASE
            // environment; any other combination, such as a debug build in RELEASE, uses the
            // default project.
            SensorsHelper.Builder()
                .setServerUrl(
                    if (!isDebug && env == "RELEASE") {
                        "https://sensors.analytics.example/sa?project=jojo_matrix"
                    } else {
                        "https://sensors.analytics.example/sa?project=default"
                    }
                )
                .enableLog(AppUtils.isAppDebug())
                .autoUploadAppStartEvent(true)
                .autoUploadAppInstallEvent(true)
                .setProperties(
                    SensorParams(context)
                        .setAppName("叫叫绘本")
                        .setUid("")
                        .setUserHashId("vendor")
                        .setPlatformType("app")
                        .setLob("picturebook")
                        .setChannel(AppInfo.channel)
                        .setUa(System.getProperty("http.agent") ?: "")
                        .setUa2(
                            try {
                                // Getting the WebView default user agent can throw, for example
                                // when WebView is unavailable; an empty string is sent instead and
                                // the error is logged.
                                WebSettings.getDefaultUserAgent(context)
                            } catch (e: Exception) {
                                Logger2.logError(e)
                                ""
                            }
                        )
                        .setPublicAb(userService.getAbTag())
                        .setDeviceType(if (DeviceUtils2.isTablet()) "平板端" else "移动端")
                        .setEnvironment(
                            when (env) {
                                "DEV" -> "dev"
                                "FAT" -> "fat"
                                "UAT" -> "uat"
                                else -> "pro"
                            }
                        )
                )
                .setIsHwOcpdEnable(AppInfo.channel.startsWith("huawei_mob"))
                .seEnableJavaScriptBridge(true)
                .init(true)
            // Sets the first tags right after init, before listenerLogin starts reacting to later
            // login changes.
            userPubTagAnalyse()
        }
        // Starts collecting login state on the main-thread scope, so each login or logout after
        // this point re-tags the user.
        listenerLogin()
        initFinishCallback()
    }

    /**
     * Keeps the login tags mutually exclusive. Example: a logged-in user with vipTag "svip" gets
     * svip and login_1; after logout, svip and login_1 are removed, and other and login_0 are
     * added.
     */
    private fun userPubTagAnalyse() {
        if (!userService.isLogin()) {
            // Removes the tag that was remembered at the last login, because the user info may no
            // longer hold it.
            vipTag?.let { AnalyseUtil.getUserTags().remove(it) }
            AnalyseUtil.getUserTags().remove("login_1")
            if (AppInfo.channel == "liebian_mob")
                AnalyseUtil.getUserTags().remove("Lb_act_hbhj")

            AnalyseUtil.registerUserTags {
                add("other")
                add("login_0")
            }
        } else {
            AnalyseUtil.getUserTags().remove("other")
            AnalyseUtil.getUserTags().remove("login_0")
            val user = userService.getUserInfo()
            val vipTagMap = user?.userInfoExt
            // login_1 and the vip tag are added only when the user's extra info contains a vipTag
            // key; a logged-in user without that key gets neither.
            if (vipTagMap?.containsKey("vipTag") == true) {
                AnalyseUtil.registerUserTags {
                    // toString on a nullable map value turns a present but null entry into the
                    // string "null", and that string is then registered as a tag.
                    vipTag = vipTagMap["vipTag"].toString()
                    vipTag?.let { str ->
                        add(str)
                    }
                    add("login_1")
                }
            }
            // Only the liebian_mob channel gets this campaign tag, and it is removed again on
            // logout.
            if (AppInfo.channel == "liebian_mob") {
                AnalyseUtil.registerUserTags {
                    add("Lb_act_hbhj")
                }
            }

        }
    }

    /**
     * Delegates teardown to the SDK initializer.
     */
    override fun release() {
        SdkInitializer.release()
    }

    /**
     * Drops the cached entries for three ad configs and preloads four switch configs. Every call
     * is skipped when no ad config service is registered.
     */
    private fun registerRemoteConfigs() {
        AdConfigServiceLocator.getAdConfigService()
            ?.removeAdCache("TrySeeAlertConfig", AuthAdBean::class.java)
        AdConfigServiceLocator.getAdConfigService()
            ?.removeAdCache("OneMarketingConfig", MarketingAd::class.java)
        AdConfigServiceLocator.getAdConfigService()
            ?.removeAdCache("PermanentADHomepage", WxH5AdBean::class.java)
        AdConfigServiceLocator.getAdConfigService()
            ?.preloadAd("StoryPortraitSwitch", FunSwitch::class.java)
        AdConfigServiceLocator.getAdConfigService()
            ?.preloadAd("HBComplianceThirdSwitchAD", ComplianceThirdSwitchAD::class.java)
        AdConfigServiceLocator.getAdConfigService()
            ?.preloadAd("AnibookStoryQuickPlayerSwitch", FunSwitch::class.java)
        AdConfigServiceLocator.getAdConfigService()
            ?.preloadAd("FeedbackAndBlackListSwitch", FunSwitch::class.java)
    }

    /**
     * Adapter that makes the config client use the app's shared networking stack instead of
     * building its own.
     */
    class SdkNetworkClient : INetworkClient {
        /**
         * Always returns NetManager's shared Retrofit instance, whatever baseUrl and client are
         * passed in.
         */
        override fun createRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
            return NetManager.instance.getRetrofit()
        }

        /**
         * Returns NetManager's shared OkHttp client, so any requested headers, interceptors or log
         * setting have no effect.
         */
        override fun createOkHttpClient(
            httpHeader: IHttpHeader,
            interceptors: List<Interceptor>?,
            isPrintLog: Boolean
        ): OkHttpClient {
            return NetManager.instance.getOkHttpClient()
        }

    }
}
