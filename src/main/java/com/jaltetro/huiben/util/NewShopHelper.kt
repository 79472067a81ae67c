/*
 * Sets up the H5 shop for the app's current environment and opens it for the signed-in user. init
 * hands MarketManager the market environment that matches the app environment, plus a base cache
 * bean holding the product key, the secret and the bundle id. openShop starts from the cached
 * bean, or that base bean when nothing is cached. It merges the sku, the referrer and the book
 * type into the custom parameters, attaches the current user and opens the page in
 * AniBookMarketActivity on the top activity. onUserEvent only refreshes the user inside a bean
 * that is already cached.
 */
package com.jaltetro.huiben.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.biz.market.MarketCallbackListener
import com.jaltetro.biz.market.MarketConstants
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.cache.MarketCacheBean
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.cache.UserInfo
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.market.AniBookMarketActivity
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.IEnvironmentSwitch
import com.jaltetro.lib.net.switcher.EnvironmentEnum
import com.jaltetro.huiben.event.UserStateEvent as UserEvent

/**
 * 新版商城（H5）：按应用当前环境初始化商城，带上登录用户打开商城，登录状态变化时更新商城缓存的用户。
 */
object NewShopHelper {
    /**
     * Keys added to the shop's custom parameters; they overwrite entries of the same name that
     * come from the cached parameters.
     */
    private const val KEY_REFERRER = "referrer"
    private const val KEY_BOOK_TYPE = "bookType"
    private const val KEY_SKU_ID = "skuId"

    /** 应用环境对应的商城环境 */
    private object MarketEnv : IEnvironmentSwitch<Int> {
        /**
         * Each app stage maps to the EnvironmentEnum constant of the same stage, and
         * EnvironmentManager.get picks the one for the running environment.
         */
        override fun getDev(): Int = EnvironmentEnum.ENVIRONMENT_TYPE_DEV
        override fun getFat(): Int = EnvironmentEnum.ENVIRONMENT_TYPE_FAT
        override fun getUat(): Int = EnvironmentEnum.ENVIRONMENT_TYPE_UAT
        override fun getRelease(): Int = EnvironmentEnum.ENVIRONMENT_TYPE_RELEASE
    }

    /**
     * ARouter is asked again on every read; a null service is treated below as no signed-in user.
     */
    private val userService: IUserService?
        get() = ARouter.getInstance().navigation(IUserService::class.java)

    @JvmStatic
    fun init(context: Context) {
        MarketManager.initialize(
            context,
            EnvironmentManager.get(MarketEnv),
            marketCacheBean = baseCacheBean(),
        )
    }

    /**
     * 打开商城
     * @param referrer 来源
     * @param bookType 从某类绘本进入时的绘本类型
     */
    @JvmStatic
    @JvmOverloads
    fun openShop(referrer: String?, bookType: AniBookType?, skuId: Int? = null) {
        // Without a cached bean the shop still gets the product key, the secret and the bundle id
        // from the base bean.
        val cache = MarketCacheUtils.getMarketCacheBean() ?: baseCacheBean()
        // Copying into a new map keeps the cached bean's own parameters unchanged; null parameters
        // start empty. For example, cached {bundleId}, skuId 12 and referrer "home" give
        // {bundleId, skuId=12, referrer=home}.
        val parameters = HashMap<String, Any>(cache.customParameters ?: emptyMap())
        if (skuId != null) parameters[KEY_SKU_ID] = skuId
        // A null or empty referrer and a null bookType are left out; bookType is sent as its enum
        // name.
        if (!referrer.isNullOrEmpty()) parameters[KEY_REFERRER] = referrer
        if (bookType != null) parameters[KEY_BOOK_TYPE] = bookType.name
        // The bean passed on carries the user as it is now (null when signed out) and the merged
        // parameters.
        MarketManager.openMarket(
            cache.copy(userInfo = currentUserInfo(), customParameters = parameters),
            marketCallbackListener = object : MarketCallbackListener {
                override fun onMarketOpenSuccess() {
                }

                override fun onMarketOpenFail(message: String) {
                    ToastUtil.show(message)
                }

                override fun onLoginStateInterceptor() {
                    // The shop needs a signed-in user: sign in first, the user opens it again after.
                    userService?.login(false, referrer)
                }
            },
            openMarketImpl = { url -> AniBookMarketActivity.start(ActivityUtils.getTopActivity(), url) },
        )
    }

    /**
     * 登录、退出登录等用户事件：商城缓存的用户跟随当前登录用户
     */
    @JvmStatic
    fun onUserEvent(userEvent: UserEvent) {
        // The event's kind is never read, so login and logout take the same path: the user is
        // re-read from the service. Nothing is stored when no bean is cached.
        val cache = MarketCacheUtils.getMarketCacheBean() ?: return
        MarketCacheUtils.putMarketCacheBean(cache.copy(userInfo = currentUserInfo()))
    }

    private fun baseCacheBean() = MarketCacheBean(
        productKey = AppInfo.getProductKey(),
        productSecret = AppInfo.getProductSecretKey(),
        customParameters = mapOf(MarketConstants.BUNDLE_ID to AppInfo.bundleID),
    )

    /**
     * Null when the service is missing or nobody is logged in; the user token fills both token and
     * authToken, and the phone number is sent empty.
     */
    private fun currentUserInfo(): UserInfo? {
        val service = userService ?: return null
        if (!service.isLogin()) return null
        return UserInfo(
            userId = service.getUserId(),
            name = service.getUserName(),
            avatar = service.getAvatar(),
            phoneNum = "",
            token = service.getUserToken(),
            authToken = service.getUserToken(),
        )
    }
}
