/*
 * Builds one cached Retrofit login service and exposes suspend calls that report a code and fetch
 * a signature. Global headers live in a shared map that is handed to the header object when the
 * Retrofit manager is first created; initGlobalHeaders fills that map with app and device fields
 * plus caller entries. Each request joins the switcher's base URL with a fixed path.
 */
package com.jaltetro.biz.login.api

import android.annotation.SuppressLint
import logging.Logger2 as AppLogger
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.login.LoginHttpHeader
import com.jaltetro.biz.login.api.response.LoginResponseWrapper
import com.jaltetro.biz.login.api.response.LoginResultBean
import com.jaltetro.biz.login.api.response.SignatureResultBean
import com.jaltetro.biz.login.switcher.LoginEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.RetrofitManager

/**
 * @Description http客户端
 */
object LoginHttpClient {
    /**
     * 公共请求http头
     */
    internal val mGlobalHeaders: MutableMap<String, String> = mutableMapOf()

    /**
     * retrofit管理
     */
    private val mRetrofitManager: RetrofitManager by lazy {
        RetrofitManager(
            LoginEnvironmentSwitcher,
            LoginHttpHeader(mGlobalHeaders),
            DefaultNetWorkClient()
        )
    }

    private var mLoginService: LoginService? = null

    /**
     * get api
     */
    private fun createService(): LoginService {
        // Created from the manager's Retrofit on the first request and reused for every later
        // request.
        if (mLoginService == null) {
            val retrofit = mRetrofitManager.retrofit
            mLoginService = retrofit.create(LoginService::class.java)
        }
        return mLoginService!!
    }

    /**
     * The base URL is read on every call rather than stored, so each request uses whatever url the
     * switcher holds at that moment.
     */
    private fun toOriginUrl(path: String) = LoginEnvironmentSwitcher.url + path

    @SuppressLint("MissingPermission")
    fun initGlobalHeaders(headers: Map<String, String>?) {
        val appVersionName = AppUtils.getAppVersionName()
        mGlobalHeaders["TM-UserAgent-appChannel"] = "Brightkite"
        mGlobalHeaders["TM-UserAgent-appIdentityVersion"] = appVersionName
        mGlobalHeaders["TM-UserAgent-deviceOS"] = "android"
        mGlobalHeaders["TM-UserAgent-appBundleIdentifier"] = Utils.getApp().packageName
        mGlobalHeaders["TM-UserAgent-productVersion"] = appVersionName
        // A failure here only logs and skips these two headers; the fixed headers above are
        // already set.
        try {
            val model = DeviceUtils.getModel()
            mGlobalHeaders["TM-UserAgent-deviceModel"] = model

            val sdkVersionName = DeviceUtils.getSDKVersionName()
            mGlobalHeaders["TM-UserAgent-deviceOSVersion"] = sdkVersionName
        } catch (e: Exception) {
            AppLogger.error("获取设备信息失败，e:${e.message}")
        }
        // Caller entries are written last, so they overwrite defaults with the same key; a null or
        // empty map adds nothing.
        if (headers?.isNotEmpty() == true) {
            for ((key, value) in headers) {
                mGlobalHeaders[key] = value
            }
        }
    }

    /**
     * 切换环境
     */
    fun switcherEnvironment(env: Int) {
        LoginEnvironmentSwitcher.switcherEnvironment(env)
    }

    /**
     * 普通请求
     */
    suspend fun reportCode(code: String): LoginResponseWrapper<LoginResultBean> {
        // Sends the code as the "code" query parameter on a GET to the full URL.
        return createService().reportCode(toOriginUrl(LoginService.URL_REPORT_CODE_PATH), code)
    }

    /**
     * 微信验证
     */
    suspend fun weChatSignature(): LoginResponseWrapper<SignatureResultBean> {
        return createService().weChatSignature(toOriginUrl(LoginService.URL_WECHAT_SIGNATURE_PATH))
    }
}
