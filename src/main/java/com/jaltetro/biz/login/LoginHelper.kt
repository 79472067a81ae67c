/*
 * Keeps the login state in the default MMKV store under the keys "USER_TOKEN" and "USER_INFO",
 * with the user bean saved as Gson JSON; a non-empty token is all that counts as logged in.
 * initialize sets up the WeChat SDK, the global login HTTP headers and MMKV. The lazy mKvCache
 * opens the default store on first use, so MMKV must be initialized before any cache call. WeChat
 * login runs either through app authorization or through a QR code whose signature is fetched on
 * the IO dispatcher, and failures are sent to every registered ILoginAuthorizeListener.
 */
package com.jaltetro.biz.login

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.login.api.LoginHttpClient
import com.jaltetro.biz.login.api.response.LoginResultBean
import com.jaltetro.biz.login.listener.ILoginAuthorizeListener
import com.jaltetro.biz.login.listener.WeChatAuthorizeListener
import com.jaltetro.biz.wechat.WeChatHelper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * 登录助手
 */
object LoginHelper {

    private var mWeChatAuthorizeListener: WeChatAuthorizeListener? = null
    private val mKvCache: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * 登录监听器
     */
    private val mLoginListener = mutableListOf<ILoginAuthorizeListener>()

    /**
     * 缓存用户的信息
     */
    fun cacheUserInfo(userInfo: LoginResultBean?) {
        // A null user is passed on as a null string instead of being serialized.
        val userInfoJson = if (userInfo == null) null else GsonUtils.toJson(userInfo)
        // 缓存到本地
        mKvCache.encode("USER_INFO", userInfoJson)
    }

    fun cacheUserToken(token: String?) {
        // TextUtils.isEmpty treats null and "" the same, so both remove the token and make isLogin
        // return false.
        if (TextUtils.isEmpty(token)) {
            mKvCache.remove("USER_TOKEN")
        } else {
            mKvCache.encode("USER_TOKEN", token)
        }
    }

    /**
     * 初始化微信sdk
     */
    fun initialize(context: Context, appId: String, applicationId: String? = null, channel: String? = null) {
        val headers = mutableMapOf<String, String>()
        // When isEmpty is false the value is non-null, and the !! relies on that. Only non-empty
        // values become headers.
        if (!TextUtils.isEmpty(applicationId)) {
            headers["TM-UserAgent-appBundleIdentifier"] = applicationId!!
        }
        if (!TextUtils.isEmpty(channel)) {
            headers["TM-UserAgent-appChannel"] = channel!!
        }
        // If neither value is given, an empty map is passed here rather than null.
        initialize(context, appId, headers)
    }

    /**
     * 初始化微信sdk
     */
    fun initialize(context: Context, appId: String, headers: MutableMap<String, String>? = null) {
        WeChatHelper.getInstance().init(context, appId)
        //初始化请求头部
        LoginHttpClient.initGlobalHeaders(headers)
        // MMKV is initialized after the SDK and headers, and this method never touches the lazy
        // mKvCache.
        MMKV.initialize(context)
    }

    fun isLogin(): Boolean {
        // Only the token is checked. Cached user info may be present or absent either way.
        return !TextUtils.isEmpty(mKvCache.decodeString("USER_TOKEN"))
    }

    fun loginListenerFail(errCode: Int, errMsg: String) {
        // Listeners are called in the order they registered. A listener registered twice is called
        // twice.
        if (mLoginListener.isNotEmpty()) {
            mLoginListener.forEach {
                it.fail(errCode, errMsg)
            }
        }
    }

    fun logout() {
        // Logging out clears both the token and the cached user JSON.
        cacheUserToken(null)
        mKvCache.remove("USER_INFO")
    }

    /**
     * 注册登录监听
     */
    fun registerLoginListener(listener: ILoginAuthorizeListener) {
        mLoginListener.add(listener)
    }

    fun unregisterLoginListener(listener: ILoginAuthorizeListener){
        // MutableList.remove drops only the first matching entry.
        mLoginListener.remove(listener)
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): LoginResultBean? {
        val userJson = mKvCache.decodeString("USER_INFO")
        // A missing or empty entry returns null without calling Gson.
        return if (TextUtils.isEmpty(userJson)) null else GsonUtils.fromJson(userJson, LoginResultBean::class.java)
    }

    /**
     * 获取用户信息JSON数据
     */
    fun getUserInfoJson(): String? {
        val userJson = mKvCache.decodeString("USER_INFO")
        return userJson
    }

    /**
     * Returns the live list, not a copy, so caller changes alter who gets notified.
     */
    fun getLoginListeners(): MutableList<ILoginAuthorizeListener> {
        return mLoginListener
    }

    /**
     * 微信授权登录
     */
    fun wechatAuthorizedLogin() {
        WeChatHelper.getInstance().authorize()
    }

    /**
     * 微信二维码授权登录
     */
    fun wechatQRCodeAuthorizationLogin(lifecycleOwner: LifecycleOwner) {
        // The coroutine belongs to the owner's lifecycleScope and ends when the owner is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            val signature = withContext(Dispatchers.IO) {
                // A thrown exception and a missing data or signature both yield null, so they all
                // reach the failure branch.
                try {
                    val httpResult = LoginHttpClient.weChatSignature()
                    val resultBean = httpResult.data
                    resultBean?.signature
                } catch (e: Exception) {
                    Logger.error("UC获取微信签名失败，${e.message}")
                    null
                }
            }

            // Null signature fields become empty strings, and the scope is fixed to
            // "snsapi_userinfo".
            if (signature != null) {
                // 微信二维码授权登录
                WeChatHelper.getInstance().authorizeQrCode(
                    signature.appId ?: "", "snsapi_userinfo",
                    signature.nonceStr ?: "", signature.timestamp ?: "", signature.signature ?: ""
                )
            }
            // Reports code -1 to all registered login listeners.
            if (signature == null) {
                Logger.error("UC获取微信签名失败，signature = null")
                // 授权登录失败
                loginListenerFail(-1, "UC获取微信签名失败，UC获取微信签名失败，signature = null")
            }
        }
    }

    /**
     * 绑定微信结果回调
     */
    fun bindWechatListener(lifecycleOwner: LifecycleOwner) {
        // The previous listener is unregistered first, so this helper keeps at most one listener
        // registered with WeChatHelper.
        mWeChatAuthorizeListener?.let {
            WeChatHelper.getInstance().unregisterAuthorizeListener(it)
        }
        mWeChatAuthorizeListener = null

        mWeChatAuthorizeListener = WeChatAuthorizeListener(lifecycleOwner)
        WeChatHelper.getInstance().registerAuthorizeListener(mWeChatAuthorizeListener!!)
    }

    fun unbindWechatListener() {
        // When nothing is bound, this only resets the field.
        mWeChatAuthorizeListener?.let {
            WeChatHelper.getInstance().unregisterAuthorizeListener(it)
        }
        mWeChatAuthorizeListener = null
    }
}
