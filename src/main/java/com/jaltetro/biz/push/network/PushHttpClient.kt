/*
 * Posts device push registration data to the push backend through a lazily built Retrofit client.
 * The first use of mRetrofitManager fills mGlobalHeaders with app and device identity, then hands
 * that same map to PushHttpHeader, which keeps the reference rather than a copy. As a result,
 * later addHeader calls still change the map that the header provider returns.
 */
package com.jaltetro.biz.push.network

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.push.network.response.PushResponseWrapper
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.RetrofitManager
import logging.Logger2
import java.util.LinkedHashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object PushHttpClient {

    /** 全局请求头**/
    private val mGlobalHeaders = LinkedHashMap<String, String>()
    private var mPushService: PushService? = null

    private fun initGlobalHeaders() {
        // If a lookup throws, the headers set before it stay and the rest are skipped; the client
        // is still built.
        try {
            val appVersionName = AppUtils.getAppVersionName()
            val appPackageName = Utils.getApp().packageName
            mGlobalHeaders["TM-UserAgent-appBundleIdentifier"] = appPackageName
            mGlobalHeaders["TM-UserAgent-productVersion"] = appVersionName
            mGlobalHeaders["TM-UserAgent-deviceOS"] = "android"
            val osVersion = DeviceUtils.getSDKVersionName()
            mGlobalHeaders["TM-UserAgent-deviceOSVersion"] = osVersion
        } catch (e: Exception) {
            Logger2.w("获取设备信息失败，e:${e.message}")
        }
    }

    fun addHeader(key: String, value: String) {
        mGlobalHeaders[key] = value
    }

    private val mRetrofitManager: RetrofitManager by lazy {
        // 加入全局头
        initGlobalHeaders()
        // 初始化Retrofit
        RetrofitManager(
            PushEnvironmentSwitcher, PushHttpHeader(mGlobalHeaders),
            DefaultNetWorkClient()
        )
    }

    private fun createService(): PushService {
        if (mPushService == null) {
            mPushService = mRetrofitManager.retrofit.create(PushService::class.java)
        }
        return mPushService!!
    }

    suspend fun pushInfo(userUid: Long, deviceToken: String?, deviceUid: String?, romType: String?): PushResponseWrapper<String> {
        val service = createService()
        // createService sits outside this try, so setup failures propagate. Serialization or
        // request exceptions instead return an ERROR wrapper carrying the exception message.
        return try {
            val params = mapOf("userUid" to userUid, "deviceToken" to deviceToken, "deviceUid" to deviceUid, "romType" to romType)
            val body = GsonUtils.toJson(params).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            // The URL is built per call, so it follows the switcher's current environment, for
            // example releaseUrl followed by PUSH_INFO_GT.
            service.pushInfo("${PushEnvironmentSwitcher.url}${PushService.PUSH_INFO_GT}", body)
        } catch (e: Exception) {
            PushResponseWrapper("ERROR", e.message, null, null, null)
        }
    }

}
